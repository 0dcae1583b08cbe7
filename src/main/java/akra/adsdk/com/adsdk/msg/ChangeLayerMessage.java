/*
 * Message with four plain payload fields, a Class reference, a tab index, a show-tab flag and a
 * Bundle, each set and read through accessors with no checks.
 */
package akra.adsdk.com.adsdk.msg;

import android.os.Bundle;

public class ChangeLayerMessage extends BaseMessage {
    /**
     * Holds a type rather than an instance, and stays null until setObject is called.
     */
    private Class<?> m_data;
    private int m_tab_idx;
    private boolean m_is_show_tab;
    /**
     * The getter returns this same Bundle object, so changes a receiver makes to it are seen by
     * anyone else holding it.
     */
    private Bundle m_bundle;

    public Class<?> getObject() {
        return m_data;
    }

    public void setObject(Class<?> m_data) {
        this.m_data = m_data;
    }

    public int getTabIdx() {
        return m_tab_idx;
    }

    public void setTabIdx(int m_tab_idx) {
        this.m_tab_idx = m_tab_idx;
    }

    public boolean getIsShowTab() {
        return m_is_show_tab;
    }

    public void setIsShowTab(boolean m_is_show_tab) {
        this.m_is_show_tab = m_is_show_tab;
    }

    public Bundle getBundle() {
        return m_bundle;
    }

    public void setBundle(Bundle m_bundle) {
        this.m_bundle = m_bundle;
    }

}
