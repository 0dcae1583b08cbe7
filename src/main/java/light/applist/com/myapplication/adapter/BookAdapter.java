/*
 * Feeds a list with one row per entry of Comment.bookTitleArr, which sets both the count and the
 * item returned for each position. getView reuses the recycled row when there is one, or builds a
 * new BookItemView from the root context, and then binds it to the position.
 */
package light.applist.com.myapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import light.applist.com.myapplication.comment.Comment;
import light.applist.com.myapplication.view.BookItemView;
import light.applist.com.myapplication.view.BookItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class BookAdapter extends BaseAdapter {

    @RootContext
    Context mContext;

    @Override
    public int getCount() {
        return Comment.bookTitleArr.length;
    }

    @Override
    public Object getItem(int position) {
        return Comment.bookTitleArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookItemView itemView;
        // A null convertView means there is no recycled row, so a new one is built. A non-null one
        // is cast straight to BookItemView, so this list must only ever recycle rows that this
        // adapter made.
        if(convertView == null){
            itemView = BookItemView_.build(mContext);
        }else {
            itemView = (BookItemView)convertView;
        }
        itemView.bind(position);
        return itemView;
    }
}
