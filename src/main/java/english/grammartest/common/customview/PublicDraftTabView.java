/*
 * Two-tab toggle between a public and a draft choice, built by inflating its own layout into this
 * RelativeLayout. A click on the tab that is not selected flips the shared publicSelected flag and
 * swaps the text colours and the rounded background between the tabs. It then tells the registered
 * listener; a click on the tab that is already selected does nothing. setTabSelected changes the
 * state and the styles from code without calling the listener.
 */
package english.grammartest.common.customview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.grammartest.full.R;

public class PublicDraftTabView extends RelativeLayout {
    protected CustomTextView publicTab, draftTab;
    protected View rootView;
    /**
     * True when the public tab is the active one; it starts true and drives both the click
     * handlers and updateTabStyles.
     */
    private boolean publicSelected;
    /**
     * Optional; when it is null, clicks still restyle the tabs but no one is told.
     */
    private TabClickListener tabClickListener;

    public PublicDraftTabView(Context context) {
        super(context);
        initView(context);
    }

    public PublicDraftTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PublicDraftTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Passing this as the root attaches the inflated layout directly to this view, so the tabs
        // are found under it.
        rootView = inflate(context, R.layout.component_pubic_draft, this);
        publicTab = rootView.findViewById(R.id.tv_public);
        draftTab = rootView.findViewById(R.id.tv_draft);
        // Only the flag is set here; the tab colours and backgrounds stay as inflated until a
        // click or a setTabSelected call restyles them.
        publicSelected = true;
        publicTab.setOnClickListener(v -> {
            // This guard keeps a second click on the already selected tab from restyling it or
            // firing onPublicTabSelected again.
            if (!publicSelected) {
                publicSelected = true;
                draftTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                // setBackground exists from API 16 on; older devices use setBackgroundDrawable for
                // the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    draftTab.setBackground(null);
                } else {
                    draftTab.setBackgroundDrawable(null);
                }
                publicTab.setTextColor(getResources().getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    publicTab.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_border_left));
                } else {
                    publicTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_radius_border_left));
                }
                // The listener is called after the styles change, so isPublicSelected already
                // reports the new state inside the callback.
                if (tabClickListener != null) {
                    tabClickListener.onPublicTabSelected();
                }
            }
        });
        draftTab.setOnClickListener(v -> {
            if (publicSelected) {
                publicSelected = false;
                publicTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    publicTab.setBackground(null);
                } else {
                    publicTab.setBackgroundDrawable(null);
                }
                draftTab.setTextColor(getResources().getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    draftTab.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_border_right));
                } else {
                    draftTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_radius_border_right));
                }
                if (tabClickListener != null) {
                    tabClickListener.onDraftTabSelected();
                }
            }
        });
    }

    public boolean isPublicSelected() {
        return publicSelected;
    }

    /**
     * Applies the same styling as the click handlers to whichever tab the flag marks; for example,
     * false gives the draft tab white text and the right-rounded background, and clears the public
     * tab's background.
     */
    private void updateTabStyles() {
        if (publicSelected) {
            draftTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                draftTab.setBackground(null);
            } else {
                draftTab.setBackgroundDrawable(null);
            }
            publicTab.setTextColor(getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                publicTab.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_border_left));
            } else {
                publicTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_radius_border_left));
            }
        } else {
            publicTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                publicTab.setBackground(null);
            } else {
                publicTab.setBackgroundDrawable(null);
            }
            draftTab.setTextColor(getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                draftTab.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_border_right));
            } else {
                draftTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_radius_border_right));
            }
        }
    }

    /**
     * Unlike a click, this always restyles, even when the state is unchanged, and never calls the
     * listener.
     */
    public void setTabSelected(boolean publicSelected) {
        this.publicSelected = publicSelected;
        updateTabStyles();
    }

    public interface TabClickListener {

        void onPublicTabSelected();

        void onDraftTabSelected();
    }

    public void setTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }
}
