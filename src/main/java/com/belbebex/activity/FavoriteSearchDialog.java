/*
 * Runs the favorites search as a full-width dialog over a favorites activity. The user types a
 * keyword or taps a media-type cell in the category grid, and both paths end in search(), which
 * packs the query into a Bundle, registers it with DataCenter and hands it to the favorite
 * service. Results come back through onSearchResult into FavoriteSearchAdapter. When a page
 * reports its end, the same Bundle is parked on the load-more button, so a tap, or scrolling the
 * footer fully into view, continues the query. updateViewState switches between the category grid,
 * a spinner in the search icon, the result list and the empty view, while delayed Handler messages
 * drive both the late spinner and a retrying close. The text watcher, key listener and clear
 * button all share searchCategory, the two text flags and searchRequestId, and the dialog also
 * listens to the audio player to mirror playback, download and speaker state.
 */
package com.belbebex.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.FavoriteDataReport;
import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.data.DataCenter;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.util.AudioPlayHelper;
import com.belbebex.util.Util;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.qqfav.QfavUtil;

import java.util.List;
import android.view.Gravity;

/**
 * Acts as the click, touch, search-result and audio-player listener at once; onClick tells its
 * sources apart by view id, and onTouch by comparing the view with emptyView and resultList.
 */
public class FavoriteSearchDialog extends Dialog implements View.OnClickListener, View.OnTouchListener, FavoriteService.SearchCallback, AudioMsgPlayer.Listener {
    static final String TAG = "FavoriteSearchDialog";
    private QfavAppInterface appInterface = null;
    protected SlideDetectListView resultList;
    /**
     * Message codes for mHandler; the handler and the code that posts to it use the literals 1 and
     * 2, so these fields must keep those values.
     */
    protected final int refreshWhat = 1;
    protected final int closeWhat = 2;
    protected ImageView searchIconView;
    /**
     * The text watcher sets textUnchanged and textEmpty, and the backspace key listener reads them
     * and then resets both to true. Together they tell a backspace on an already empty field apart
     * from one that has just deleted the last character.
     */
    protected boolean textUnchanged = true;
    protected boolean textEmpty = true;
    View footerView = null;
    TextView loadMoreButton = null;
    TextView footerHintView = null;
    View loadMoreContainer = null;
    private View emptyView;
    private GridView categoryGrid;
    private View categoryContainer;
    private View resultStatusView;
    private View clearButton;
    private FavoriteSearchAdapter searchAdapter;
    private EditText searchEdit;
    private String searchKeyword;
    // what 1: refresh the view state after a search, what 2: try to close the dialog
    private Handler mHandler = new Handler() {
        // A refresh posted by search() turns the loading spinner on only if nothing else has
        // refreshed the view within the delay, because updateViewState removes any pending refresh
        // first. A close message re-enters closeDialog, which may post itself again.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    FavoriteSearchDialog.this.updateViewState(false, true, false, false);
                    return;
                case 2:
                    FavoriteSearchDialog.this.closeDialog();
                    return;
                default:
                    return;
            }
        }
    };
    private AbsFavoriteActivity hostActivity;
    private Animatable loadingIcon;
    private Drawable searchIconDrawable;
    private boolean speakerMode = true;
    /**
     * Zero means no category filter; any other value is one of the ids in
     * CategoryGridAdapter.categoryIds and is sent with every search request.
     */
    public int searchCategory = 0;
    public long mCustomGroupId = -1;
    public int changeStart = 0;
    /**
     * Id under which the current search Bundle is registered in DataCenter; it is -1 until the
     * first request, and the text watcher uses it to withdraw the previous request's params before
     * searching again.
     */
    private long searchRequestId = -1;
    private ViewGroup audioPlayContainer;
    private TextView audioPlayTitle;

    public FavoriteSearchDialog(Context host, AbsFavoriteActivity act, QfavAppInterface app, int category) {
        super(host);
        this.appInterface = app;
        this.hostActivity = act;
        this.searchCategory = category;
        // Feature 1 is the no-title window feature, which has to be requested before
        // setContentView below.
        requestWindowFeature(1);
        getWindow().setSoftInputMode(36);
        // A ColorDrawable built without a color is transparent, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.fav_search_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        // Width -1 is MATCH_PARENT and gravity 51 is top combined with left, which places the
        // dialog across the full width from the top corner.
        params.width = -1;
        params.windowAnimations = android.R.style.Animation;
        params.gravity = 51;
        // On immersive-capable devices below Android N the status bar is made translucent and
        // tinted, and the root container is padded by the status bar height so that content starts
        // below it.
        if (ImmersiveUtils.isSupporImmersive() == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarColor = host.getResources().getColor(R.color.see_people_titlebar_bg);
            // When dark status-bar mode can be set, the title-bar color resource is used for the
            // tint instead.
            if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true)) {
                statusBarColor = host.getResources().getColor(R.color.titlebar_bg);
            }
            new SystemBarCompact(this.hostActivity, true, statusBarColor).init();
            View statusbarView = findViewById(R.id.root_container);
            statusbarView.setFitsSystemWindows(true);
            statusbarView.setPadding(0, ImmersiveUtils.getStatusBarHeight(host), 0, 0);
        }
        this.emptyView = findViewById(R.id.fav_search_empty_area);
        this.emptyView.setOnTouchListener(this);
        this.resultStatusView = findViewById(R.id.search_result_status);
        this.clearButton = findViewById(R.id.search_clear);
        // initResultList has to run before the updateViewState call below, because updateViewState
        // does nothing while resultList is null; that call then opens the dialog on the category
        // grid.
        initGridView();
        initResultList();
        initSearchEditText();
        initClearButton();
        initCloseButton();
        initAudioPlay();
        updateViewState(true, false, false, false);
    }

    /**
     * Feeds the media-type grid. The three arrays are parallel by position, and getItemId returns
     * the category id, which is not position + 1 for the last two cells: file is 8 and link is 7.
     */
    class CategoryGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        int[] categoryTitleIds = {R.string.fav_category_text, R.string.fav_category_image, R.string.fav_category_audio, R.string.fav_category_video, R.string.fav_category_gallery, R.string.fav_category_location, R.string.fav_category_file, R.string.fav_category_link};
        int[] categoryIds = {1, 2, 3, 4, 5, 6, 8, 7};
        int[] categoryIconIds = {R.drawable.fav_category_text_selector, R.drawable.fav_category_image_selector, R.drawable.fav_category_audio_selector, R.drawable.fav_category_video_selector, R.drawable.fav_category_gallery_selector, R.drawable.fav_category_location_selector, R.drawable.fav_category_file_selector, R.drawable.fav_category_link_selector};

        CategoryGridAdapter() {
        }

        @Override
        public int getCount() {
            return this.categoryIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return this.categoryIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Text, icon and description are bound only when a new TextView is created; a recycled
            // convertView is returned as it is.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(FavoriteSearchDialog.this.hostActivity);
                // Padding values are raw pixels, while setTextSize uses unit 2, which is scaled
                // sp.
                tv.setPadding(22, 17, 22, 17);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, this.categoryIconIds[position], 0, 0);
                tv.setCompoundDrawablePadding(8);
                tv.setText(this.categoryTitleIds[position]);
                tv.setContentDescription(FavoriteSearchDialog.this.hostActivity.getString(this.categoryTitleIds[position]));
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setTextSize(2, 12.0f);
                tv.setTextColor(FavoriteSearchDialog.this.hostActivity.getResources().getColor(R.color.sign_search_category_text));
                tv.setEnabled(true);
            }
            return tv;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String title;
            int category = (int) id;
            switch (category) {
                case 1:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_text);
                    break;
                case 2:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_image);
                    break;
                case 3:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_audio);
                    break;
                case 4:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_video);
                    break;
                case 5:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_gallery);
                    break;
                case 6:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_location);
                    break;
                case 7:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_link);
                    break;
                case 8:
                    title = FavoriteSearchDialog.this.hostActivity.getString(R.string.fav_category_file);
                    break;
                default:
                    title = "";
                    category = 0;
                    break;
            }
            FavoriteSearchDialog.this.setCategory(category, title);
        }
    }

    /**
     * One adapter instance both supplies the grid cells and handles their clicks.
     */
    private void initGridView() {
        this.categoryContainer = findViewById(R.id.search_category_container);
        this.categoryGrid = (GridView) findViewById(R.id.search_by_category);
        CategoryGridAdapter gridAdapter = new CategoryGridAdapter();
        this.categoryGrid.setAdapter(gridAdapter);
        this.categoryGrid.setOnItemClickListener(gridAdapter);
    }

    private void initResultList() {
        this.resultList = (SlideDetectListView) findViewById(R.id.search_result_list);
        // The footer is created and attached to the list here, before setAdapter, and it starts
        // hidden.
        getFooterView();
        this.searchAdapter = new FavoriteSearchAdapter(this.appInterface, this.hostActivity, this);
        this.resultList.setAdapter(this.searchAdapter);
        this.resultList.setVisibility(View.GONE);
        this.resultList.setOnTouchListener(this);
        this.resultList.setOnScrollToTopListener(new SlideDetectListView.OnScrollToTopListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once the visible footer is scrolled into view
                if (scrollState == 0 && FavoriteSearchDialog.this.getFooterView() != null && FavoriteSearchDialog.this.getFooterView().getVisibility() == 0) {
                    // The next page loads only when the footer is visible, the last visible
                    // position equals getCount() - 1, and the footer's bottom lies within the list
                    // height. performClick then goes through onClick exactly like a tap.
                    int lastItemVisible = FavoriteSearchDialog.this.resultList.getLastVisiblePosition();
                    int total = FavoriteSearchDialog.this.resultList.getCount();
                    int bottom = FavoriteSearchDialog.this.getFooterView().getBottom();
                    if (lastItemVisible == total - 1 && bottom <= FavoriteSearchDialog.this.resultList.getHeight()) {
                        FavoriteSearchDialog.this.getLoadMoreButton().performClick();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollToTop() {
            }
        });
    }

    private void initAudioPlay() {
        this.audioPlayContainer = (ViewGroup) findViewById(R.id.audio_play_container);
        this.audioPlayContainer.setOnClickListener(this);
        this.audioPlayTitle = (TextView) findViewById(R.id.audio_play_title);
        // speakerMode starts from the app-wide flag; afterwards only onSpeakerChanged and
        // onPlayModeChanged update it, and onClick toggles the flag starting from this cached
        // value.
        this.speakerMode = this.appInterface.isFeatureEnabled();
    }

    /**
     * Moves focus from the edit box to the category tip view, so the field loses its focus and
     * cursor before the keyboard is hidden.
     */
    protected void clearSearchFocus() {
        TextView tipsTxt = (TextView) findViewById(R.id.search_category_tip);
        this.searchEdit.clearFocus();
        tipsTxt.requestFocus();
    }

    /**
     * Hides the keyboard through whichever view has focus now; if nothing has focus or the input
     * method is inactive, nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * Shows the tip only while a category is set. The text is replaced only when the resource for
     * searchCategory yields a non-empty string; otherwise the previous text stays.
     */
    protected void updateCategoryTitle() {
        TextView tipsTxt = (TextView) findViewById(R.id.search_category_tip);
        if (this.searchCategory == 0) {
            tipsTxt.setVisibility(View.GONE);
            return;
        }
        tipsTxt.setVisibility(View.VISIBLE);
        String categoryName = this.hostActivity.getString(Util.getCategoryStringRes(this.searchCategory));
        if (!TextUtils.isEmpty(categoryName)) {
            tipsTxt.setText(categoryName);
        }
    }

    /**
     * Called from grid clicks. It stores the category, updates the tip and then runs search(""), a
     * search with an empty keyword limited to that category. Focus and keyboard are dropped
     * afterwards.
     */
    protected void setCategory(int category, String title) {
        this.searchCategory = category;
        TextView tipsTxt = (TextView) findViewById(R.id.search_category_tip);
        if (category == 0) {
            tipsTxt.setVisibility(View.GONE);
        } else {
            tipsTxt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                tipsTxt.setText(title);
            }
        }
        search("");
        clearSearchFocus();
        hideKeyboard();
    }

    private void initSearchEditText() {
        this.searchEdit = (EditText) findViewById(R.id.search_word);
        // The loading drawable takes the search icon's intrinsic width and height as its bounds;
        // if the icon reports no positive size, the bounds are left unset.
        this.searchIconDrawable = this.hostActivity.getResources().getDrawable(R.drawable.mini_sdk_search_icon_v3);
        this.loadingIcon = (Animatable) this.hostActivity.getResources().getDrawable(R.drawable.loading_search);
        int width = this.searchIconDrawable.getIntrinsicWidth();
        int height = this.searchIconDrawable.getIntrinsicHeight();
        if (width > 0 && height > 0) {
            ((Drawable) this.loadingIcon).setBounds(0, 0, width, height);
            if (QLog.isDevelopLevel()) {
                QLog.i("belbebex", 4, "FavoriteSearchDialog|initSearchEditText|icon bounds:(" + width + "," + height + ")");
            }
        }
        this.searchIconView = (ImageView) findViewById(R.id.search_icon);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every text change passes through here, so textUnchanged is false whenever the
                // text really changed since the last backspace release; changeStart records how
                // many characters are being replaced.
                FavoriteSearchDialog.this.changeStart = count;
                FavoriteSearchDialog.this.textUnchanged = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Withdraws the previous request's params from the service before any new search
                // is made.
                if (FavoriteSearchDialog.this.searchRequestId != -1) {
                    FavoriteSearchDialog.this.appInterface.getFavoriteService().removeSearchParams(FavoriteSearchDialog.this.searchRequestId);
                }
                // textEmpty looks at the raw text, but the key is trimmed, so a field holding only
                // spaces is not empty yet still searches with an empty key. For example, "  " with
                // category 0 clears the list and returns to the grid instead of searching.
                FavoriteSearchDialog.this.textEmpty = FavoriteSearchDialog.this.searchEdit.getText().toString().equals("");
                String key = FavoriteSearchDialog.this.searchEdit.getText().toString().trim();
                if (key.equals("") && FavoriteSearchDialog.this.searchCategory == 0) {
                    FavoriteSearchDialog.this.searchAdapter.clearItems();
                    FavoriteSearchDialog.this.updateViewState(true, false, false, false);
                    return;
                }
                FavoriteSearchDialog.this.search(key);
            }
        });
        this.searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isTroopFavMode;
                // backspace released: on an already empty field, drop the selected category
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    // Example with "a" typed and category 3: the first backspace deletes the
                    // character, so beforeTextChanged clears textUnchanged and the watcher already
                    // searches with "". On release the key is empty but textUnchanged is false, so
                    // the category search runs again and the flags reset. A second backspace
                    // changes no text, so both flags are still true, the category falls back to 0,
                    // the list is cleared and the grid returns.
                    String key = FavoriteSearchDialog.this.searchEdit.getText().toString();
                    // Only a FavoritesListActivity host can report select mode; any other host is
                    // reported as not being in that mode.
                    if (FavoriteSearchDialog.this.hostActivity instanceof FavoritesListActivity) {
                        isTroopFavMode = ((FavoritesListActivity) FavoriteSearchDialog.this.hostActivity).isSelectMode();
                    } else {
                        isTroopFavMode = false;
                    }
                    if (TextUtils.isEmpty(key)) {
                        if (FavoriteSearchDialog.this.textUnchanged && FavoriteSearchDialog.this.textEmpty) {
                            FavoriteSearchDialog.this.searchCategory = 0;
                            FavoriteSearchDialog.this.searchAdapter.clearItems();
                            FavoriteSearchDialog.this.updateViewState(true, false, false, false);
                        } else if (FavoriteSearchDialog.this.searchCategory != 0) {
                            FavoriteSearchDialog.this.search("");
                        }
                        FavoriteDataReport.reportClassify(FavoriteSearchDialog.this.appInterface, 4, FavoriteSearchDialog.this.searchCategory, isTroopFavMode);
                        FavoriteSearchDialog.this.updateCategoryTitle();
                    }
                    FavoriteSearchDialog.this.textUnchanged = true;
                    FavoriteSearchDialog.this.textEmpty = true;
                }
                // Returning false leaves the key to the EditText's own handling.
                return false;
            }
        });
        // Shows the tip for the category given to the constructor and gives the field focus at
        // once.
        updateCategoryTitle();
        this.searchEdit.requestFocus();
    }

    private void initClearButton() {
        ((ImageButton) findViewById(R.id.search_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTroopFavMode;
                // The classify report is sent only when a category was set before the clear.
                if (FavoriteSearchDialog.this.searchCategory != 0) {
                    if (FavoriteSearchDialog.this.hostActivity instanceof FavoritesListActivity) {
                        isTroopFavMode = ((FavoritesListActivity) FavoriteSearchDialog.this.hostActivity).isSelectMode();
                    } else {
                        isTroopFavMode = false;
                    }
                    FavoriteDataReport.reportClassify(FavoriteSearchDialog.this.appInterface, 4, FavoriteSearchDialog.this.searchCategory, isTroopFavMode);
                }
                // The category is reset before setText, so the text watcher that setText triggers
                // sees an empty key with category 0. It then clears the items and restores the
                // grid instead of starting a search.
                FavoriteSearchDialog.this.searchCategory = 0;
                FavoriteSearchDialog.this.updateCategoryTitle();
                FavoriteSearchDialog.this.searchEdit.setText("");
                // Focus returns to the field and the keyboard is requested for it, so typing can
                // resume straight away.
                FavoriteSearchDialog.this.searchEdit.requestFocus();
                ((InputMethodManager) FavoriteSearchDialog.this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(FavoriteSearchDialog.this.searchEdit, 1);
            }
        });
    }

    /**
     * Lazily inflates the footer once. It is attached only if resultList exists at that moment,
     * and it starts GONE. After the close button sets footerView to null, the next call inflates a
     * new one.
     */
    private View getFooterView() {
        if (this.footerView == null) {
            this.footerView = LayoutInflater.from(getContext()).inflate(R.layout.qfav_list_footer, this.resultList, false);
            this.footerView.setBackgroundResource(R.drawable.common_list_background_tran);
            if (this.resultList != null) {
                this.resultList.addFooterView(this.footerView);
            }
            this.footerView.setVisibility(View.GONE);
        }
        return this.footerView;
    }

    /**
     * Looks up the load-more button and its container once and routes both of their clicks to
     * onClick; the button's tag carries the Bundle that continues the search.
     */
    private TextView getLoadMoreButton() {
        if (this.loadMoreButton == null) {
            this.loadMoreButton = (TextView) getFooterView().findViewById(R.id.load_more);
            this.loadMoreButton.setOnClickListener(this);
            this.loadMoreContainer = getFooterView().findViewById(R.id.load_more_container);
            this.loadMoreContainer.setOnClickListener(this);
        }
        return this.loadMoreButton;
    }

    private TextView getFooterHintView() {
        if (this.footerHintView == null) {
            this.footerHintView = (TextView) getFooterView().findViewById(R.id.load_more_text);
        }
        return this.footerHintView;
    }

    /**
     * Returns at once after the close button has set resultList to null. Showing re-attaches the
     * footer if it was removed and makes it visible, while hiding also detaches it, and
     * searchResultEnd hides the hint text.
     */
    public void updateFooter(boolean show, boolean loading, boolean searchResultEnd) {
        if (this.resultList == null) {
            return;
        }
        if (getFooterView() != null) {
            if (show) {
                if (this.resultList.getFooterViewsCount() == 0) {
                    this.resultList.addFooterView(getFooterView());
                }
                getFooterView().setVisibility(View.VISIBLE);
            } else {
                getFooterView().setVisibility(View.GONE);
                this.resultList.removeFooterView(getFooterView());
            }
            if (searchResultEnd) {
                getFooterHintView().setVisibility(View.GONE);
            } else {
                getFooterHintView().setVisibility(View.VISIBLE);
            }
        }
        if (getLoadMoreButton() != null) {
            // A new loading drawable is fetched on every call. In loading mode the button text is
            // blanked and this drawable is set on its left and started; otherwise the load-more
            // text comes back and the drawable is removed.
            Animatable second = (Animatable) getContext().getResources().getDrawable(R.drawable.loading_search);
            if (second != null) {
                TextView button = getLoadMoreButton();
                if (button != null) {
                    if (loading) {
                        button.setText("");
                        button.setCompoundDrawablesWithIntrinsicBounds((Drawable) second, null, null, null);
                        second.start();
                        return;
                    }
                    button.setText(R.string.qfav_load_more);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    second.stop();
                }
            }
        }
    }

    private void initCloseButton() {
        View closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting footerView and resultList to null before dismissing makes
                // updateViewState, updateFooter and scrollToTop return early for any result or
                // handler message that still arrives.
                FavoriteSearchDialog.this.footerView = null;
                FavoriteSearchDialog.this.resultList = null;
                FavoriteSearchDialog.this.dismiss();
            }
        });
    }

    /**
     * Starts a fresh search: iterator status and timestamp of zero, local end false and restart
     * true begin from the start, and the custom group is fixed to all groups. A refresh is posted
     * 500 ms later to show the spinner; pending refreshes are removed first, so fast typing leaves
     * only one queued.
     */
    private void search(String key) {
        this.searchKeyword = key;
        Bundle params = new Bundle();
        params.putInt("search_params_iterator_status", 0);
        params.putLong("search_params_iterator_timestamp", 0);
        params.putBoolean("search_params_local_end", false);
        params.putInt("search_params_category", this.searchCategory);
        params.putString("search_params_key", key);
        params.putBoolean("search_params_restart", true);
        params.putLong("search_params_custom_group_id", FavoriteGroupData.ALL_GROUP_ID);
        startSearchRequest(params, true);
        this.mHandler.removeMessages(1);
        this.mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Shared by new searches and load-more. It hides the group list when the host is
     * FavoritesListActivity, reports the search, sets a request count of 10 and a response count
     * of 0, registers the Bundle in DataCenter and keeps its id, then hands the Bundle to the
     * service. The service's boolean result is returned, and onClick uses it as the footer's
     * loading flag.
     */
    private boolean startSearchRequest(Bundle params, boolean querySearchLocalDb) {
        boolean isTroopFavMode;
        if (this.hostActivity instanceof FavoritesListActivity) {
            FavoritesListActivity activity = (FavoritesListActivity) this.hostActivity;
            isTroopFavMode = activity.isSelectMode();
            activity.displayController.setShowGroupList(false);
        } else {
            isTroopFavMode = false;
        }
        FavoriteDataReport.reportClassify(this.appInterface, 5, this.searchCategory, isTroopFavMode);
        params.putInt("search_params_req_cnt", 10);
        params.putInt("search_params_rsp_cnt", 0);
        params.putBoolean("search_params_iterator_querylocaldb", querySearchLocalDb);
        this.searchRequestId = DataCenter.getInstance().addBundle(params);
        DataCenter.getInstance().putSearchCallback(this.searchRequestId, this);
        return this.appInterface.getFavoriteService().searchFavorites(params, this);
    }

    @Override
    public void onSearchResult(List<FavoriteData> result, Bundle params) {
        this.searchAdapter.onSearchComplete(result, params);
        // Items always go to the adapter; without the end flag nothing is stored, so load-more
        // finds no Bundle and does nothing.
        boolean end = params.getBoolean("search_params_end");
        boolean localIteratorEnd = params.getBoolean("search_params_local_end");
        if (end) {
            // keep the params on the load-more button to continue the search from there
            params.putBoolean("search_params_restart", false);
            params.putBoolean("search_params_iterator_querylocaldb", !localIteratorEnd);
            getLoadMoreButton().setTag(params);
        }
    }

    /**
     * showCategory returns to the grid and ignores the loading flag. Otherwise showSearchLoading
     * puts the spinner in the search icon, showFooter shows the load-more footer and
     * searchResultEnd hides its hint. Each call first cancels a pending refresh, so an update that
     * arrives within the 500 ms delay keeps the spinner from appearing.
     */
    public void updateViewState(boolean showCategory, boolean showSearchLoading, boolean showFooter, boolean searchResultEnd) {
        this.mHandler.removeMessages(1);
        if (this.resultList == null) {
            return;
        }
        if (showCategory) {
            this.clearButton.setVisibility(View.GONE);
            this.loadingIcon.stop();
            this.searchIconView.setImageDrawable(this.searchIconDrawable);
            this.categoryContainer.setVisibility(View.VISIBLE);
            this.resultStatusView.setVisibility(View.GONE);
            updateFooter(showFooter, false, searchResultEnd);
            return;
        }
        this.clearButton.setVisibility(View.VISIBLE);
        boolean showSearchResult = true;
        // While loading, the category grid is left as it is; it is hidden only once a non-loading
        // state is shown.
        if (!showSearchLoading) {
            this.categoryContainer.setVisibility(View.GONE);
        }
        // Results count as present if the adapter has items or a footer is requested; with zero
        // items and no footer, the empty view is shown instead.
        if (this.searchAdapter.getCount() <= 0 && !showFooter) {
            showSearchResult = false;
        }
        // Example: the delayed refresh calls this with (false, true, false, false), so the clear
        // button appears, the spinner starts, the list and the empty view keep their state, and
        // the footer is hidden and detached.
        if (showSearchLoading) {
            this.searchIconView.setImageDrawable((Drawable) this.loadingIcon);
            this.loadingIcon.start();
        } else {
            this.loadingIcon.stop();
            this.searchIconView.setImageDrawable(this.searchIconDrawable);
            if (showSearchResult) {
                this.emptyView.setVisibility(View.GONE);
                this.resultList.setVisibility(View.VISIBLE);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.resultList.setVisibility(View.GONE);
            }
            this.resultStatusView.setVisibility(View.VISIBLE);
        }
        updateFooter(showFooter, showSearchLoading, searchResultEnd);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.appInterface.getMusicPlayer().setSecondaryListView(this.resultList, this.searchAdapter);
        this.appInterface.getFavoriteService().addListener(this.searchAdapter);
    }

    @Override
    protected void onStop() {
        // Stops any playing audio and clears all search params held by the service before the
        // listeners are removed.
        AudioMsgPlayer.getInstance(this.appInterface).stop();
        this.appInterface.getFavoriteService().clearSearchParams();
        this.appInterface.getMusicPlayer().setSecondaryListView(null, null);
        this.loadingIcon.stop();
        if (QLog.isDevelopLevel()) {
            QLog.d("belbebex", 4, "dismiss|FavoriteSearchDialog|onStop");
        }
        this.appInterface.getFavoriteService().removeListener(this.searchAdapter);
        super.onStop();
    }

    @Override
    public void onPlayStarted(long id) {
        AudioPlayHelper.updateSelectionView(this.audioPlayContainer, this.audioPlayTitle, true, this.speakerMode);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseItemViewHolder holder = this.searchAdapter.itemViewFactory.getItemHolder(id);
        if (holder == null || !(holder instanceof AudioItemViewHolder)) {
            if (QLog.isDevelopLevel()) {
                QLog.i("belbebex|FavoriteSearchDialog", 4, "favId=" + id + ", onPlayStart holder not found");
            }
        } else {
            ((AudioItemViewHolder) holder).startBubbleAnimation();
        }
    }

    @Override
    public void onPlayStopped(long id) {
        // Stream 3 is the music stream, and flag 128 is FLAG_KEEP_SCREEN_ON, the same flag that
        // onPlayStarted adds by name.
        setVolumeControlStream(3);
        AudioPlayHelper.updateSelectionView(this.audioPlayContainer, this.audioPlayTitle, false, false);
        AudioPlayHelper.dismissLoading();
        getWindow().clearFlags(128);
        BaseItemViewHolder holder = this.searchAdapter.itemViewFactory.getItemHolder(id);
        if (holder == null || !(holder instanceof AudioItemViewHolder)) {
            if (QLog.isDevelopLevel()) {
                QLog.i("belbebex|FavoriteSearchDialog", 4, "favId=" + id + ", onPlayStop holder not found");
            }
        } else {
            ((AudioItemViewHolder) holder).stopBubbleAnimation();
        }
    }

    @Override
    public void onError(int errCode, long id) {
        setVolumeControlStream(3);
        AudioPlayHelper.updateSelectionView(this.audioPlayContainer, this.audioPlayTitle, false, false);
        AudioPlayHelper.dismissLoading();
        getWindow().clearFlags(128);
        BaseItemViewHolder holder = this.searchAdapter.itemViewFactory.getItemHolder(id);
        if (holder != null && (holder instanceof AudioItemViewHolder)) {
            ((AudioItemViewHolder) holder).stopBubbleAnimation();
        }
    }

    @Override
    public void onDownloadStart(long id) {
        BaseItemViewHolder holder = this.searchAdapter.itemViewFactory.getItemHolder(id);
        if (holder != null && (holder instanceof AudioItemViewHolder)) {
            ((AudioItemViewHolder) holder).showLoading();
        }
    }

    @Override
    public void onDownloadFinished(boolean success, long id) {
        BaseItemViewHolder holder = this.searchAdapter.itemViewFactory.getItemHolder(id);
        if (holder != null && (holder instanceof AudioItemViewHolder)) {
            ((AudioItemViewHolder) holder).stopLoading();
        }
        // The failure toast is shown only while the dialog is visible.
        if (isShowing() && !success) {
            QfavUtil.showToast(this.hostActivity, R.string.qfav_audio_download_failed, 2);
        }
    }

    @Override
    public void onSpeakerChanged(boolean switching, boolean isShowLoudSpeaker) {
        if (isShowing()) {
            if (switching) {
                if (!this.hostActivity.isFinishing()) {
                    AudioPlayHelper.showLoading(this.hostActivity);
                }
            } else {
                AudioPlayHelper.dismissLoading();
            }
            AbsFavoriteActivity absFavoriteActivity = this.hostActivity;
            AudioPlayHelper.showTalkBackToast(absFavoriteActivity, isShowLoudSpeaker, false, false, absFavoriteActivity.getTitleBarHeight());
            AudioPlayHelper.updateSelectionView(this.audioPlayContainer, this.audioPlayTitle, true, isShowLoudSpeaker);
        }
        this.speakerMode = isShowLoudSpeaker;
        this.audioPlayContainer.setSelected(isShowLoudSpeaker);
        if (isShowLoudSpeaker) {
            this.audioPlayTitle.setText(R.string.qfav_speaker_mode);
        } else {
            this.audioPlayTitle.setText(R.string.qfav_earpiece_mode);
        }
    }

    @Override
    public void onPlayModeChanged(boolean isTalkbackRunning, boolean isManmuallyChanged, boolean mode) {
        AbsFavoriteActivity absFavoriteActivity = this.hostActivity;
        AudioPlayHelper.showTalkBackToast(absFavoriteActivity, mode, isTalkbackRunning, isManmuallyChanged, absFavoriteActivity.getTitleBarHeight());
        if (AudioMsgPlayer.getInstance(this.appInterface).isPlaying()) {
            // The selection view is refreshed only while audio is playing; its third argument is
            // true only when talkback is not running and the change was not manual.
            AudioPlayHelper.updateSelectionView(this.audioPlayContainer, this.audioPlayTitle, (isTalkbackRunning || isManmuallyChanged) ? false : true, mode);
        }
        this.speakerMode = mode;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audio_play_container) {
            // Requests the opposite of the cached speakerMode and reroutes the output; speakerMode
            // itself changes only when the player reports back.
            this.appInterface.setFeatureEnabled(!this.speakerMode);
            AudioMsgPlayer.getInstance(this.appInterface).refreshOutputRoute();
        } else if (v.getId() == R.id.load_more || v.getId() == R.id.load_more_container) {
            // A null tag means no continuation is stored, which also stops a second send: the tag
            // is cleared right after the request goes out and is set again only by onSearchResult.
            // The footer hint is hidden whenever the adapter already has items.
            Bundle params = (Bundle) getLoadMoreButton().getTag();
            if (params != null) {
                boolean searchLoading = startSearchRequest(params, false);
                FavoriteSearchAdapter favoriteSearchAdapter = this.searchAdapter;
                updateFooter(true, searchLoading, favoriteSearchAdapter != null && favoriteSearchAdapter.getCount() != 0);
                getLoadMoreButton().setTag(null);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == this.emptyView || v == this.resultList) {
            ((InputMethodManager) this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning false lets the list and the empty area still handle the touch after the
        // keyboard is hidden.
        return false;
    }

    /**
     * Closing is deferred by 200 ms and goes through closeDialog.
     */
    public void scheduleClose() {
        this.mHandler.sendEmptyMessageDelayed(2, 200);
    }

    /**
     * Reads the top activity of the running task and reposts the close every 200 ms for as long as
     * the plugin proxy stays on top. Any exception from the lookup, such as one from an empty task
     * list, is printed and leaves the dialog open without a retry.
     */
    public void closeDialog() {
        try {
            // while the plugin proxy activity is on top, retry the close later
            if (((ActivityManager.RunningTaskInfo) ((ActivityManager) this.hostActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity.getClassName().equals("cooperation.qqfav.QfavPluginProxyActivity")) {
                this.mHandler.sendEmptyMessageDelayed(2, 200);
            } else {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending close messages are removed first, so a queued one cannot run closeDialog after this
     * dismiss.
     */
    public void dismissNow() {
        this.mHandler.removeMessages(2);
        dismiss();
    }

    public FavoriteSearchAdapter getSearchAdapter() {
        return this.searchAdapter;
    }

    /**
     * resultList is null once the close button has been used, and the call is then ignored.
     */
    public void scrollToTop() {
        SlideDetectListView slideDetectListView = this.resultList;
        if (slideDetectListView != null) {
            slideDetectListView.setSelection(0);
        }
    }
}
