package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.mine.SignModel;
import cn.syvavan.makemoney.rx.HttpResult;

import java.util.List;

public interface SignUpContract {
    interface View {
        void getListSuccess(List<SignModel> list);

        void signUpSuccess(SignModel signModel);

        void cancelSignUpSuccess(SignModel signModel);

        void giveUpSignUpSuccess(SignModel signModel);

        /**
         * Unlike the other callbacks, this one has no Success suffix and receives a raw
         * HttpResult.
         */
        void deleteSignUp(HttpResult result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getList(int status);

        /**
         * Takes an int task id, while the other actions take the order id as a String.
         */
        void signUp(int id);

        void cancelSignUp(String orderId);

        void giveUpSignUp(String orderId);

        void deleteSignUp(String orderId);
    }
}
