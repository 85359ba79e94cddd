/*
 * Shows a print document in a WebView and offers two actions. One pops the fragment back stack;
 * the other opens a second URL in an external app. Both URLs come from the "act_url_str" and
 * "url_str2" arguments, which must be set before the fragment is added. getArguments() is used
 * without a null check.
 */
package com.bramero.spsdistributor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.TabBarActivity;

public class WebPageFragment extends Fragment implements View.OnClickListener {
    String act_url_str, url_str2, ShowNumberInPDF;
    public TabBarActivity tabBarActivity;
    public WebView myWebView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabBarActivity = (TabBarActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_web_page, container, false);
        ImageView back_btn = (ImageView) root.findViewById(R.id.web_back_btn);
        back_btn.setOnClickListener(this);
        TextView print_lbl = (TextView) root.findViewById(R.id.print_lbl);
        print_lbl.setOnClickListener(this);
        myWebView = (WebView) root.findViewById(R.id.myWebView);

        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        act_url_str = getArguments().getString("act_url_str");
        url_str2 = getArguments().getString("url_str2");
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        // The load is posted to the current thread's looper, so it runs after onCreateView has
        // returned the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myWebView.loadUrl(act_url_str);
            }
        }, 0);
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.web_back_btn) {
            System.out.println("This is web page");
            // Popping the back stack undoes the add-and-hide transaction and shows the hidden list
            // again.
            removeFragment();
        } else if (id == R.id.print_lbl) {
            System.out.println("This is print page");
            // Opens the URL without "&act=Pdf" through ACTION_VIEW, so another app on the device
            // handles printing.
            openUrlThrouhBrowser(url_str2);
        }
    }
    private void openUrlThrouhBrowser(String url_str2) {
        Uri uri = Uri.parse(url_str2);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    private void removeFragment() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack();
    }
}
