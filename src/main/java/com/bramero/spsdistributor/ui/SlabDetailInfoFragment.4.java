package com.bramero.spsdistributor.ui;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bramero.spsdistributor.R;
import com.bramero.spsdistributor.utils.Constants;
import com.bramero.spsdistributor.utils.SPSAsyncTaskNotifier;

/**
 * Fragment for slab detail history. It switches the SIPL and ID buttons according to how many of
 * the three ID labels are non-empty.
 */
public class SlabDetailInfoFragment extends Fragment implements Constants, SPSAsyncTaskNotifier, View.OnClickListener {

    Button his_sipl_btn;
    Button his_id_one_btn, his_id_two_btn, his_id_three_btn;

    LinearLayout his_lyt1;

    /**
     * These labels decide every branch below. They must be non-null strings before either method
     * runs, and an empty string means the label is absent.
     */
    String IDOneLabel, IDTwoLabel, IDThreeLabel;

    /**
     * Lays out the history buttons according to which of the three labels are non-empty. The SIPL
     * button always gets the text "SIPL", his_lyt1 is shown only when all three labels are set,
     * and every ID button is left VISIBLE in every branch.
     */
    private void hideHistorySubViews() {

        // Each label must be non-null, because equals is called on it directly, and an empty
        // string counts as absent. The all-three test has to come before the pair tests, and the
        // pairs before the singles, because a full set also satisfies every later condition and
        // would otherwise take a smaller branch.
        if (!IDOneLabel.equals("") && !IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            // This is the only branch that fills and enables all three ID buttons and shows
            // his_lyt1.
            his_lyt1.setVisibility(View.VISIBLE);
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDOneLabel);
            his_id_two_btn.setText(IDTwoLabel);
            his_id_three_btn.setText(IDThreeLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            his_id_two_btn.setContentDescription("IDTwo");
            his_id_three_btn.setContentDescription("IDThree");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);
            his_id_three_btn.setClickable(true);


        } else if (!IDOneLabel.equals("") && !IDTwoLabel.equals("")) {
            // With two labels, the first present label goes on his_id_one_btn and the second on
            // his_id_two_btn. his_id_three_btn keeps whatever text and clickable state it already
            // had.
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDOneLabel);
            his_id_two_btn.setText(IDTwoLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            his_id_two_btn.setContentDescription("IDTwo");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);

            // Hidden because his_lyt1 is meant to be visible only when all three labels are
            // present.
            his_lyt1.setVisibility(View.GONE);

        } else if (!IDOneLabel.equals("") && !IDThreeLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDOneLabel);
            // Present labels are packed to the left. When only IDOne and IDThree are set,
            // IDThreeLabel goes on his_id_two_btn and his_id_three_btn gets no new text.
            his_id_two_btn.setText(IDThreeLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            // Content descriptions name the label a button carries, not the button itself. Here
            // his_id_two_btn reports "IDThree", so anything matching on the description sees the
            // label.
            his_id_two_btn.setContentDescription("IDThree");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);

            his_lyt1.setVisibility(View.GONE);

        } else if (!IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            // Here IDTwoLabel moves onto his_id_one_btn, and the descriptions follow the labels,
            // giving "IDTwo" and "IDThree".
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDTwoLabel);
            his_id_two_btn.setText(IDThreeLabel);

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDTwo");
            his_id_two_btn.setContentDescription("IDThree");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(true);

            his_lyt1.setVisibility(View.GONE);

        } else if (!IDOneLabel.equals("")) {
            // Only one label is set, so it goes on his_id_one_btn whichever label it is.
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDOneLabel);
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDOne");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(false);
            // A single label leaves his_id_two_btn blank, so it is made non-clickable and its
            // background transparent. Its visibility stays VISIBLE, which keeps its place in the
            // row.
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));


            his_lyt1.setVisibility(View.GONE);

        } else if (!IDTwoLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDTwoLabel);
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDTwo");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(false);
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            his_lyt1.setVisibility(View.GONE);

        } else if (!IDThreeLabel.equals("")) {
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText(IDThreeLabel);
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("IDThree");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(true);
            his_id_two_btn.setClickable(false);
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            his_lyt1.setVisibility(View.GONE);
        } else {
            // No labels are set, so both ID buttons are blanked, made non-clickable and made
            // transparent. SIPL stays as the only labelled button.
            his_id_one_btn.setVisibility(View.VISIBLE);
            his_id_two_btn.setVisibility(View.VISIBLE);
            his_id_three_btn.setVisibility(View.VISIBLE);
            his_sipl_btn.setText("SIPL");
            his_id_one_btn.setText("");
            his_id_two_btn.setText("");

            his_sipl_btn.setContentDescription("SIPL");
            his_id_one_btn.setContentDescription("");
            his_id_two_btn.setContentDescription("");

            his_id_one_btn.setClickable(false);
            his_id_two_btn.setClickable(false);
            // ContextCompat.getColor is given getActivity(), so this branch, like the single-label
            // ones, must run while the fragment is attached.
            his_id_one_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            his_id_two_btn.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

            his_lyt1.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights item i by giving it the tint_clr/back_color pair and giving every other item in
     * the same branch the back_color/colorWhite pair. Items outside the branch are not recoloured.
     */
    private void setItemSubViewsColors(int i) {

        // The branches here use the same order as hideHistorySubViews, so the meaning of index i
        // depends on how many labels are non-empty. With all three there are five positions (0 to
        // 4), with two there are four, with one there are three, and with none there are two. Any
        // other index changes no colour.
        if (!IDOneLabel.equals("") && !IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            if (i == 0) {
                // Fragment.getResources() needs the fragment to be attached, so this method must
                // only run while a host context exists.
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setBinItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 4) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                // Index 4 reaches the bin setter, and only in this branch. When fewer than three
                // labels are set, no index recolours the bin item.
                setBinItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDOneLabel.equals("") && !IDTwoLabel.equals("")) {

            // With two labels there is no bin position, so i runs from 0 to 3. Index 3 still goes
            // to setIDThreeItemsBtnColor whichever two labels are present.
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDOneLabel.equals("") && !IDThreeLabel.equals("")) {

            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDTwoLabel.equals("") && !IDThreeLabel.equals("")) {
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 3) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDThreeItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDOneLabel.equals("")) {
            // With a single label there are three positions. i == 2 goes to setIDTwoItemsBtnColor,
            // and neither the IDThree nor the bin setter is called.
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDTwoLabel.equals("")) {

            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else if (!IDThreeLabel.equals("")) {
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));

            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 2) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDTwoItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }

        } else {
            // With no labels only SIPL (0) and IDOne (1) can be highlighted. Every other index
            // changes nothing.
            if (i == 0) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
                setIDOneItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
            } else if (i == 1) {
                setSIPLItemsBtnColor(getResources().getColor(R.color.back_color), getResources().getColor(R.color.colorWhite));
                setIDOneItemsBtnColor(getResources().getColor(R.color.tint_clr), getResources().getColor(R.color.back_color));
            }
        }
    }
}
