/*
 * Supplies the two login pages, login at position 0 and forgot-password at position 1, to a pager,
 * and relays page select and deselect calls to the fragment held for a position. instantiateItem
 * records the pager container. getItem uses that container's id to rebuild the tag under which
 * FragmentPagerAdapter stored each page, so an existing fragment is reused before a new one is
 * built. Notifications return early until the first instantiateItem has recorded a container.
 */
package com.ixsavio.base.epsiloncloud.activities.login;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsavio.base.epsiloncloud.activities.login.fragments.ForgotPasswordFragment;
import com.ixsavio.base.epsiloncloud.activities.login.fragments.LoginFragment;

import listeners.PageDeselectListener;
import listeners.PageSelectListener;

class LoginPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    /**
     * Null until the first instantiateItem call; getItem reads its id to build fragment tags.
     */
    private ViewGroup container;

    LoginPagerAdapter(FragmentManager fragmentManager) {
        super( fragmentManager);

        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.container = container;

        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // The tag follows FragmentPagerAdapter's own naming with the position as item id; for
        // example, container id 7 and position 1 give "android:switcher:7:1".
        Fragment fragment = fragmentManager.findFragmentByTag( fragmentTag( container.getId(), (long) position));

        // A position other than 0 or 1 leaves the fragment null.
        if( fragment == null) {
            switch (position) {
                case 0:
                    fragment = new LoginFragment();
                    break;
                case 1:
                    fragment = new ForgotPasswordFragment();
                    break;
            }
        }

        return fragment;
    }

    void notifyPageDeselected( int position) {

        if( container == null)
            return;

        // The listener is the attached fragment when one is found by tag; otherwise it is a new
        // instance from getItem.
        PageDeselectListener listener = (PageDeselectListener) getItem( position);
        if( listener != null)
            listener.onPageDeselected();
    }

    void notifyPageSelected( int position) {

        if( container == null)
            return;

        PageSelectListener listener = (PageSelectListener) getItem( position);
        if( listener != null)
            listener.onPageSelected();
    }

    private static String fragmentTag( int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
