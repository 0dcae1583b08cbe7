/*
 * Fills one row with four ad tiles, binding as many of them as the list has items for.
 */
package akra.adsdk.com.adsdk.view;

import akra.adsdk.com.adsdk.model.AdItem;

import android.content.Context;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import light.applist.com.myapplication.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 广告条目展示
 */
@EViewGroup(R.layout.view_ad_list_item)
public class AdListItemView extends LinearLayout {
    @ViewById(R.id.list_line)
    LinearLayout mListLine;

    public AdListItemView(Context context) {
        super(context);
    }

    public void bind(ImageLoader imageLoader, List<AdItem> item) {

        // Clearing first means a second bind replaces the tiles instead of adding four more.
        mListLine.removeAllViews();
        // There are always four tiles: a list of two binds tiles 0 and 1 and leaves the rest
        // unbound, and items past the fourth are ignored.
        for(int i=0;i<4;i++) {
            AdItemView adItemView= AdItemView_.build(getContext());
            mListLine.addView(adItemView);
            if(i<item.size()) {
                adItemView.bind(imageLoader, item.get(i));
            }

        }


    }


}
