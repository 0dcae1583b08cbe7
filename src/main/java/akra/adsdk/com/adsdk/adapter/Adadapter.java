/*
 * Presents the stored ads as rows of up to four. `updateList` copies `DataManager`'s list into the
 * adapter's own list and redraws. Each row's ads come from `getItem`, and `getView` binds them to
 * a reused `AdListItemView` along with one shared image loader. The list and loader must be set up
 * by `initAdapter` before any other method runs.
 */
package akra.adsdk.com.adsdk.adapter;

import akra.adsdk.com.adsdk.helper.DataManager;
import akra.adsdk.com.adsdk.model.AdItem;
import akra.adsdk.com.adsdk.ui.aspect.VolleyAspect;
import akra.adsdk.com.adsdk.util.ImageLoaderLruCache;
import akra.adsdk.com.adsdk.view.AdListItemView;
import akra.adsdk.com.adsdk.view.AdListItemView_;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class Adadapter extends BaseAdapter {
    @RootContext
    Context mContext;
    List<AdItem> mAdList;
    @Bean
    VolleyAspect mVolleyAspect;

    /**
     * Copies into the existing list, so the adapter keeps the same list instance; with no list
     * stored it shows none.
     */
    public void updateList(){
        List<AdItem> list=DataManager.getInstance(mContext).getAdList();
        mAdList.clear();
        if(list!=null){
            mAdList.addAll(list);
        }

        notifyDataSetChanged();
    }

    // one row per group of four ads
    @Override
    public int getCount() {
        // Rounds up so a partial group still gets a row. For example, 9 ads give (9+3)/4 = 3 rows,
        // and the last row holds one ad.
        return mAdList.size() > 0 ? (mAdList.size() + 3) / 4 : 0;
    }

    private ImageLoader mImageLoader;

    /**
     * Runs after injection, so `mVolleyAspect` is available and its request queue can back this
     * adapter's own loader and cache.
     */
    @AfterInject
    void initAdapter() {
        if (mAdList == null) {
            mAdList = new ArrayList<>();
        }
        mImageLoader = new ImageLoader(mVolleyAspect.getRequestQueue(), new ImageLoaderLruCache());

    }


    @Override
    public List<AdItem> getItem(int position) {
        List<AdItem> adItems = new ArrayList<>();
        // Stops at the end of the list, so the last row may hold fewer than four ads, and an
        // out-of-range position yields an empty list.
        for (int i = 0; i < 4; i++) {
            if (position * 4 + i < mAdList.size()) {
                adItems.add(mAdList.get(position * 4 + i));
            } else {
                break;
            }
        }
        return adItems;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdListItemView listItemView;
        if (convertView == null) {
            listItemView = AdListItemView_.build(mContext);
        } else {
            // The cast assumes every recycled row came from this adapter.
            listItemView = (AdListItemView) convertView;
        }
        listItemView.bind(mImageLoader, getItem(position));
        return listItemView;
    }
}
