/*
 * Builds the My Page menu screen and sends its taps to other screens. onCreateView inflates the
 * layout and makes this fragment the one click listener for the menu button and for three groups
 * of one label and two images. onClick maps each view ID to one of three navigation helpers, or
 * passes the menu button to the host activity. Each helper pushes a new detail fragment into the
 * nav_host_fragment container in a single back-stack transaction that hides this fragment instead
 * of replacing it.
 */
package com.bramero.spsdistributor.ui.mypage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;
import com.bramero.spsdistributor.ui.DashboardDetailsFragment;
import com.bramero.spsdistributor.ui.MyPageDetailsFragment;
import com.bramero.spsdistributor.ui.ResetPasswordFragment;
import com.bramero.spsdistributor.utils.Constants;

public class MyPageFragment extends Fragment implements View.OnClickListener, Constants {

    /**
     * Each destination has one label and two images, and all three open the same page.
     */
    TextView Dashboard, my_sales, reset_pwd;
    ImageView dashboard_img, dashboard_img1, mysales_img, mysales_img1, pwd_img, pwd_img1;
    /**
     * Set on every onCreateView; the menu-button case in onClick depends on it, so it only works
     * once the view has been created.
     */
    public TabBarActivity tabBarActivity;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if any activity other than TabBarActivity hosts this
        // fragment.
        tabBarActivity = (TabBarActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_mypage, container, false);
        ImageView menu_btn = (ImageView) root.findViewById(R.id.menu_btn);
        menu_btn.setOnClickListener(this);
        dashboard_img = (ImageView) root.findViewById(R.id.dashboard_img);
        dashboard_img1 = (ImageView) root.findViewById(R.id.dashboard_img1);
        mysales_img = (ImageView) root.findViewById(R.id.mysales_img);
        mysales_img1 = (ImageView) root.findViewById(R.id.mysales_img1);
        pwd_img = (ImageView) root.findViewById(R.id.pwd_img);
        pwd_img1 = (ImageView) root.findViewById(R.id.pwd_img1);
        Dashboard = (TextView) root.findViewById(R.id.Dashboard);
        my_sales = (TextView) root.findViewById(R.id.my_sales);
        reset_pwd = (TextView) root.findViewById(R.id.reset_pwd);
        // Registering this for all nine views sends every tap through onClick's switch on the view
        // ID.
        dashboard_img.setOnClickListener(this);
        dashboard_img1.setOnClickListener(this);
        mysales_img.setOnClickListener(this);
        mysales_img1.setOnClickListener(this);
        pwd_img.setOnClickListener(this);
        pwd_img1.setOnClickListener(this);
        Dashboard.setOnClickListener(this);
        my_sales.setOnClickListener(this);
        reset_pwd.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Views in the same group reach the same helper: a tap on pwd_img1 runs openResetPwdPage
        // just as reset_pwd does, and unlisted IDs do nothing.
        switch (v.getId()) {
            case R.id.menu_btn:
                System.out.println("This is customers page");
                // Menu taps go to the host activity with index 0 instead of opening a page here.
                tabBarActivity.onrMenuItemClicked(0);
                break;
            case R.id.Dashboard:
                System.out.println("This is customers page");
                openDashboardPage();
                break;
            case R.id.dashboard_img:
                System.out.println("This is customers page");
                openDashboardPage();
                break;
            case R.id.dashboard_img1:
                System.out.println("This is customers page");
                openDashboardPage();
                break;
            case R.id.my_sales:
                openMySalesPage();
                break;
            case R.id.mysales_img:
                openMySalesPage();
                break;
            case R.id.mysales_img1:
                openMySalesPage();
                break;
            case R.id.reset_pwd:
                System.out.println("This is customers page");
                openResetPwdPage();
                break;
            case R.id.pwd_img:
                System.out.println("This is customers page");
                openResetPwdPage();
                break;
            case R.id.pwd_img1:
                System.out.println("This is customers page");
                openResetPwdPage();
                break;
        }
    }

    /**
     * Opens DashboardDetailsFragment on top of this screen; the other two helpers repeat these
     * steps with a different fragment and tag.
     */
    private void openDashboardPage() {
        Fragment fragment = new DashboardDetailsFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int count = fragmentManager.getBackStackEntryCount();
        // Unlike replace, add keeps this fragment attached with its view and fields intact, so
        // coming back shows it unchanged; the tag allows lookup through findFragmentByTag.
        fragmentTransaction.add(R.id.nav_host_fragment, fragment , "DashboardDetailsFragment");
        // Putting the transaction on the back stack means Back pops it, which removes the detail
        // fragment and shows this one again.
        fragmentTransaction.addToBackStack(null);
        // Without hide, the added fragment would be drawn over this one in the same container.
        fragmentTransaction.hide(MyPageFragment.this);
        fragmentTransaction.show(fragment);
        // commit runs asynchronously and throws IllegalStateException if called after the activity
        // has saved its state.
        fragmentTransaction.commit();
    }

    /**
     * Same steps as openDashboardPage, opening MyPageDetailsFragment for the my-sales entries.
     */
    private void openMySalesPage() {
        Fragment fragment = new MyPageDetailsFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int count = fragmentManager.getBackStackEntryCount();
        fragmentTransaction.add(R.id.nav_host_fragment, fragment , "MyPageDetailsFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(MyPageFragment.this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Same steps again, opening ResetPasswordFragment for the three password entries.
     */
    private void openResetPwdPage() {
        Fragment fragment = new ResetPasswordFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int count = fragmentManager.getBackStackEntryCount();
        fragmentTransaction.add(R.id.nav_host_fragment, fragment , "ResetPasswordFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.hide(MyPageFragment.this);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
