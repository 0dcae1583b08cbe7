/*
 * Subclass that keeps a context and copies it into the inherited mContext field. getInstance_
 * creates a new adapter on every call, and rebind swaps the context afterwards.
 */
package light.applist.com.myapplication.adapter;

import android.content.Context;

public final class BookAdapter_ extends BookAdapter
{
    private Context context_;

    private BookAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static BookAdapter_ getInstance_(Context context) {
        return new BookAdapter_(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
