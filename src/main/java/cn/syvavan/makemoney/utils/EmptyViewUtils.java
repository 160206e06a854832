/*
 * Builds placeholder views for empty pages by inflating one of three layouts and filling in its
 * title and, for two of them, an image; each call returns a new, unattached view that the caller
 * must add to a container.
 */
package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvavan.makemoney.R;

public class EmptyViewUtils {
    public static View setEmptyView(Activity activity, int drawable, String title) {

        // Inflating with a null parent means the root's layout parameters take effect only once
        // the caller adds the view to a parent.
        View mView = activity.getLayoutInflater().inflate(R.layout.empty_view_t100, null);
        TextView mTv = mView.findViewById(R.id.tv);
        mTv.setText(title);
        ImageView imageView = mView.findViewById(R.id.iv);
        imageView.setImageDrawable(activity.getResources().getDrawable(drawable));
        return mView;
    }
    public static View setEmptyViewTop20(Activity activity, int drawable, String title) {

        // Differs from setEmptyView only in the layout inflated; the tv and iv ids must exist in
        // both layouts.
        View mView = activity.getLayoutInflater().inflate(R.layout.empty_view_t40, null);
        TextView mTv = mView.findViewById(R.id.tv);
        mTv.setText(title);
        ImageView imageView = mView.findViewById(R.id.iv);
        imageView.setImageDrawable(activity.getResources().getDrawable(drawable));
        return mView;
    }
    public static View setTextEmptyView(Activity activity, String title) {

        // This layout is only expected to hold the tv text view, so no image is set.
        View mView = activity.getLayoutInflater().inflate(R.layout.empty_view_text, null);
        TextView mTv = mView.findViewById(R.id.tv);
        mTv.setText(title);
        return mView;
    }
}
