/*
 * Fragment that shows one entry of Comment.bookContext, chosen by the mIndex argument, in its
 * data_area text view once the layout has been bound.
 */
package light.applist.com.myapplication.ui;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.comment.Comment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_book_item)
public class BookItemFragment extends Fragment {
    @ViewById(R.id.data_area)
    TextView mDataArea;
    @FragmentArg
    int mIndex;

    @AfterViews
    void afterViews() {
        // mIndex must lie within the bookContext array, or this throws
        // ArrayIndexOutOfBoundsException.
        mDataArea.setText(Comment.bookContext[mIndex]);
    }
}
