/*
 * Tab view with a title and an icon that switch between a selected look and a normal look. When
 * built from XML, the styled attributes supply the title, both drawables and the starting
 * selection. Once the child views are bound, init shows the title and applies that selection.
 * select can be called later to change state, and it always sets the text color and the icon
 * together.
 */
package light.applist.com.myapplication.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import light.applist.com.myapplication.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_tab)
public class TabView extends LinearLayout {
    @ViewById(R.id.tabTitle)
    TextView tabTitle;
    @ViewById(R.id.tabIcon)
    ImageView tabIcon;

    private Drawable imageSelected;
    private Drawable imageNormal;
    private CharSequence title;
    private boolean isSelected = false;

    /**
     * Without attributes, title and both drawables stay null and the tab starts unselected.
     */
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadValue(context, attrs);
    }

    /**
     * 从xml读取自定义属性
     *
     * @param context
     * @param attrs
     */
    private void loadValue(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        isSelected = arr.getBoolean(R.styleable.TabView_tabSelected, false);
        title = arr.getString(R.styleable.TabView_tabTitleText);
        imageSelected = arr.getDrawable(R.styleable.TabView_tabIconSelected);
        imageNormal = arr.getDrawable(R.styleable.TabView_tabIconNormal);
        // Returns the TypedArray to the framework for reuse, so it must not be read after this.
        arr.recycle();
    }

    /**
     * View生成后的初始化
     */
    @AfterViews
    void init() {
        tabTitle.setText(title);
        select(isSelected);
    }

    /**
     * 变更选择状态
     *
     * @param isSelected
     */
    public void select(boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected) {
            tabTitle.setTextColor(getResources().getColor(R.color.tab_active));
            tabIcon.setImageDrawable(imageSelected);
        } else {
            tabTitle.setTextColor(getResources().getColor(R.color.tab_normal));
            tabIcon.setImageDrawable(imageNormal);
        }
    }
}
