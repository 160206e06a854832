/*
 * Carries a server result code and message as an unchecked exception. The two-argument constructor
 * derives the detail message from the code: it uses the server's text when that is non-empty, and
 * a built-in default for each known code otherwise.
 */
package cn.syvavan.makemoney.net;

public class ApiException  extends RuntimeException {
    private int code;
    private String msg;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * this(...) must come first, so the detail message is fixed before code and msg are set. For
     * example, code 4 with an empty msg gives getMessage() the code-4 default, while getMsg()
     * still returns "".
     */
    public ApiException(int resultCode, String msg) {
        this(getApiExceptionMessage(resultCode,msg));
        this.code = resultCode;
        this.msg = msg;
    }

    /**
     * Sets only the detail message, so code stays 0 and msg stays null.
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码生成错误信息，服务器未给出信息时使用默认提示
     *
     * @param code
     * @return
     */
    private static String getApiExceptionMessage(int code,String msg) {
        // A non-empty server message always wins. The built-in text is used only when the server
        // sent an empty or no message.
        msg = msg == null ? "" : msg;
        String message = "";
        // Only the seven listed codes yield text. Any other code, such as 7 with msg "x", falls to
        // default and returns "" as the detail message, though getMsg() still returns "x".
        switch (code) {
            // -500 with msg null becomes "" first, so the built-in server-error text is used.
            case -500:
                message = msg;
                if (message.isEmpty()){
                    message = "服务器异常";
                }
                break;
            case -2:
                message = msg;
                if (message.isEmpty()){
                    message = "提交的参数非法，或一些参数不存在";
                }
                break;
            case -1:
                message = msg;
                if (message.isEmpty()){
                    message = "操作失败";
                }
                break;
            case 2:
                message = msg;
                if (message.isEmpty()){
                    message = "等待，表示还需要再次请求";
                }
                break;
            case 3:
                message = msg;
                if (message.isEmpty()){
                    message = "警告，一般不常见";
                }
                break;
            case 4:
                message = msg;
                if (message.isEmpty()){
                    message = "登陆失效需要重登录";
                }
                break;
            case 5:
                message = msg;
                if (message.isEmpty()){
                    message = "没有操作该功能的权限";
                }
                break;
            default:
        }
        return message;
    }
}
