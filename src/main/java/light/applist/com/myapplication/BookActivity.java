/*
 * Shows a list of book chapters and swaps in a page for the chosen one. Tapping a row builds a
 * BookItemFragment for that index, places it in the data area on the back stack and shows its
 * title. The close button pops that page, or finishes the activity when no page is open. Pause and
 * resume are reported to TCAgent.
 */
package light.applist.com.myapplication;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import light.applist.com.myapplication.adapter.BookAdapter;
import light.applist.com.myapplication.comment.Comment;
import light.applist.com.myapplication.ui.BookItemFragment;
import light.applist.com.myapplication.ui.BookItemFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_book)
public class BookActivity extends FragmentActivity {

    @ViewById(R.id.title)
    TextView mTitle;
    @ViewById(android.R.id.list)
    ListView mList;
    @ViewById(R.id.data_area)
    FrameLayout mDataArea;
    @Bean
    BookAdapter adapter;

    @Click(R.id.close)
    void close() {
        // An empty back stack means only the chapter list is showing, so closing leaves the
        // screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
            // itemClick replaced the title with the chapter name, so the fixed list heading is put
            // back along with the list.
            mTitle.setText("户外应急手册");
        }
    }

    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @AfterViews
    void afterViews() {
        mList.setAdapter(adapter);
    }

    @ItemClick(android.R.id.list)
    void itemClick(int position) {
        // The list position is passed straight through as the chapter index the fragment shows.
        BookItemFragment page = BookItemFragment_.builder().mIndex(position).build();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.data_area, page);
        // Adding to the back stack is what lets close() pop this page instead of finishing.
        ft.addToBackStack(null);
        // Commits even if the activity state was already saved, in which case the page change is
        // not kept on restore.
        ft.commitAllowingStateLoss();
        // The same position indexes the title array, so it needs an entry for every row the
        // adapter shows.
        mTitle.setText(Comment.bookTitleArr[position]);
    }


}
