/*
 * Builds a paged picker of text emoticons grouped into categories, with a scrollable tab strip
 * above the pager and a row of page dots below it. Construction inflates the layout and loads the
 * category JSON, either from a downloaded file or from the embedded default. It then turns each
 * category into one or more ViewPager pages, each tagged with a PageTag that records the category
 * index and the page's position within that category. The first category is filled from a per-user
 * store of recently used words rather than from the JSON. Tapping a tab jumps to its first page,
 * swiping keeps the tab highlight and the dots in step, and tapping a word notifies the listener
 * and saves the updated recent list with Java serialization.
 */
package com.android.ohzb.ui.view.shapeword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.FileUtil;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapeWordLayout extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Returns the listener given to setWordItemClick, or null when none has been set.
     */
    public WordItemClickListener getWordItemClick() {
        return itemClickListener;
    }

    /**
     * A null listener is allowed: onClick checks for it before calling, and it still records the
     * tapped word as recently used.
     */
    public void setWordItemClick(WordItemClickListener wordItemClick) {
        this.itemClickListener = wordItemClick;
    }

    /**
     * 最近使用的颜文字管理器
     */
    public static class RecentWordStore implements Serializable{
        /**
         * Caps the recent list by total width units, not by item count. The whole store is written
         * with ObjectOutputStream, so every field, including the items in the list, must be
         * serializable for saveRecentWords to succeed.
         */
        private final int MAX_COUNT = 60;
        /**
         * Running sum of getEmLength over mRecentUseWordList. It rises for each new addition and
         * falls for each evicted item, but stays unchanged when an existing word is only moved to
         * the front.
         */
        public int mShapeWordCount = 0;
        public List<ShapeWordCategory.ShapeWordItem> mRecentUseWordList = new ArrayList<>();
        /**
         * Keeps the list newest-first, and a null item is ignored. The list size can differ from
         * mShapeWordCount whenever some items are wider than one unit.
         */
        public void addRecentWord(ShapeWordCategory.ShapeWordItem wordItem){
            if (wordItem==null){
                return;
            }

            // Matches by word text rather than object identity, so a word read back from the file
            // matches the freshly parsed item with the same text. The removal inside the for-each
            // is followed at once by return, so the iterator never advances after the list
            // changes.
            for (ShapeWordCategory.ShapeWordItem item : mRecentUseWordList) {
                if (item.getWord().equals(wordItem.getWord())){
                    mRecentUseWordList.remove(item);
                    mRecentUseWordList.add(0,item);
                    return;
                }
            }
            // Eviction removes as many tail items as the new word has width units, and subtracts
            // each removed item's own length. Example: count 59 plus a word of length 2 gives 61 >
            // 60. The last two items (length 1 each) are removed, the count drops to 57, and the
            // final addition brings it to 59.
            if (mShapeWordCount + wordItem.getEmLength() >MAX_COUNT ){//超出最大个数,譬如总数为60个，当前数量56个，当前添加4个颜文字，按比例去除前4个
                int count = mRecentUseWordList.size();
                // count - i is computed from the size before any removal. Removing from the
                // highest index downward keeps each lower index valid after the previous removal.
                for(int i =1;i<=wordItem.getEmLength();i++){
                    ShapeWordCategory.ShapeWordItem removeItem = mRecentUseWordList.get(count - i);
                    mShapeWordCount = mShapeWordCount - removeItem.getEmLength();
                    mRecentUseWordList.remove(count - i);
                }
                mRecentUseWordList.add(0,wordItem);
            }
            else{
                mRecentUseWordList.add(0,wordItem);
            }
            mShapeWordCount = mShapeWordCount + wordItem.getEmLength();
        }
    }

    /**
     * Set as the tag of every page view. kindIndex is the category index, which is also the tab
     * index. pageIndex and pageCount count only within that category and drive the dot row; they
     * are not ViewPager positions.
     */
    public class PageTag{
        public int pageCount;
        public int pageIndex;
        public int kindIndex;
    }

    /**
     * Screen width in pixels, read once in initData. Every tab width and word item width is a
     * fraction of it.
     */
    private int screenWidth = 0;
    /**
     * Maps each category title to its word list; for the first category the value is the recent
     * store's own list object. A repeated title overwrites the earlier entry.
     */
    private Map<String, List<ShapeWordCategory.ShapeWordItem>> categoryWords = new HashMap<>();
    /**
     * Tab titles in category order. An index here equals the tab's child index in wordContainer
     * and the PageTag.kindIndex of that category's pages.
     */
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Child index in wordContainer of the tab whose header image is currently visible.
     */
    private int selectedKind = 0;
    private RecentWordStore recentWords;
    /**
     * Every page of every category, in category order, as handed to the pager adapter. A ViewPager
     * position is an index into this list.
     */
    private List<View> pageViews = new ArrayList<>();
    private HorizontalScrollView wordScrollView;
    private LinearLayout wordContainer;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private ViewListPagerAdapter pagerAdapter;

    private WordItemClickListener itemClickListener;

    /**
     * Fallback data in the same JSON shape as the downloaded file, parsed by Gson into
     * ShapeWordResponse.
     */
    private String defaultJson="{\"emoResult\":[{\"typename\":\"(●' ︶ '●)❤ 喜欢\",\"etid\":0,\"emoticons\":[{\"emid\":29,\"etid\":6,\"emname\":\"卖萌\",\"eword\":\"(๑•\u0e31\u0e47ω•\u0e47\u0e31๑) \",\"keywords\":\"关键词1,关键词2,关键词26\",\"emposition\":123,\"emlength\":1}]},{\"typename\":\"（￣▽￣）哈！\",\"etid\":6,\"emoticons\":[{\"emid\":29,\"etid\":6,\"emname\":\"卖萌\",\"eword\":\"(๑•\u0e31\u0e47ω•\u0e47\u0e31๑) \",\"keywords\":\"关键词1,关键词2,关键词26\",\"emposition\":123,\"emlength\":1},{\"emid\":28,\"etid\":6,\"emname\":\"老人\",\"eword\":\"(•\u0305灬•\u0305 )\",\"keywords\":\"关键词1,关键词2,关键词25\",\"emposition\":122,\"emlength\":1},{\"emid\":27,\"etid\":6,\"emname\":\"可爱\",\"eword\":\"(*^・_・)\u00a0\",\"keywords\":\"关键词1,关键词2,关键词24\",\"emposition\":121,\"emlength\":1},{\"emid\":26,\"etid\":6,\"emname\":\"开心\",\"eword\":\"！@#￥\",\"keywords\":\"关键词1,关键词2,关键词23\",\"emposition\":120,\"emlength\":1},{\"emid\":25,\"etid\":6,\"emname\":\"纠结\",\"eword\":\"( -'`-; )\u00a0\",\"keywords\":\"关键词1,关键词2,关键词22\",\"emposition\":119,\"emlength\":1},{\"emid\":24,\"etid\":6,\"emname\":\"激动\",\"eword\":\"o(≧ω≦)o\",\"keywords\":\"关键词1,关键词2,关键词21\",\"emposition\":118,\"emlength\":1},{\"emid\":23,\"etid\":6,\"emname\":\"慌张\",\"eword\":\"∑(っ °Д °;)っ \",\"keywords\":\"关键词1,关键词2,关键词20\",\"emposition\":117,\"emlength\":1},{\"emid\":22,\"etid\":6,\"emname\":\"换边挫败\",\"eword\":\"STO \",\"keywords\":\"关键词1,关键词2,关键词19\",\"emposition\":116,\"emlength\":1},{\"emid\":21,\"etid\":6,\"emname\":\"欢乐\",\"eword\":\"……%%&\",\"keywords\":\"关键词1,关键词2,关键词18\",\"emposition\":115,\"emlength\":1},{\"emid\":20,\"etid\":6,\"emname\":\"哼歌\",\"eword\":\"♪(^∇^*)\u00a0\",\"keywords\":\"关键词1,关键词2,关键词17\",\"emposition\":114,\"emlength\":1},{\"emid\":19,\"etid\":6,\"emname\":\"好哒\",\"eword\":\"o(*^▽^*)o\",\"keywords\":\"关键词1,关键词2,关键词16\",\"emposition\":113,\"emlength\":1},{\"emid\":18,\"etid\":6,\"emname\":\"高兴起舞\",\"eword\":\"(〜￣▽￣)〜\u00a0\",\"keywords\":\"关键词1,关键词2,关键词15\",\"emposition\":112,\"emlength\":1},{\"emid\":17,\"etid\":6,\"emname\":\"低落\",\"eword\":\"(#｀-_ゝ-)\",\"keywords\":\"关键词1,关键词2,关键词14\",\"emposition\":111,\"emlength\":1},{\"emid\":16,\"etid\":6,\"emname\":\"得意\",\"eword\":\"<(￣︶￣)> \",\"keywords\":\"关键词1,关键词2,关键词13\",\"emposition\":110,\"emlength\":1},{\"emid\":15,\"etid\":6,\"emname\":\"呆萌\",\"eword\":\"(´・ω・`) \",\"keywords\":\"关键词1,关键词2,关键词12\",\"emposition\":109,\"emlength\":1},{\"emid\":14,\"etid\":6,\"emname\":\"挫败\",\"eword\":\"Orz \",\"keywords\":\"关键词1,关键词2,关键词11\",\"emposition\":108,\"emlength\":1},{\"emid\":13,\"etid\":6,\"emname\":\"擦泪\",\"eword\":\"(ノへ￣、)\",\"keywords\":\"关键词1,关键词2,关键词10\",\"emposition\":107,\"emlength\":1},{\"emid\":12,\"etid\":6,\"emname\":\"被打脸\",\"eword\":\"\u00a0(￣ε(#￣)\u3000\",\"keywords\":\"关键词1,关键词2,关键词9\",\"emposition\":106,\"emlength\":1},{\"emid\":11,\"etid\":6,\"emname\":\"啊咧\",\"eword\":\"Σ(⊙▽⊙\\\"a\",\"keywords\":\"关键词1,关键词2,关键词8\",\"emposition\":105,\"emlength\":1},{\"emid\":10,\"etid\":6,\"emname\":\"\u00a0撞墙\",\"eword\":\"┫☆(ノ﹏<。)\",\"keywords\":\"关键词1,关键词2,关键词7\",\"emposition\":104,\"emlength\":1},{\"emid\":9,\"etid\":6,\"emname\":\"\u00a0可爱\",\"eword\":\"(๑•ᴗ•๑)\",\"keywords\":\"关键词1,关键词2,关键词6\",\"emposition\":103,\"emlength\":1},{\"emid\":8,\"etid\":6,\"emname\":\" 满足\",\"eword\":\"(๑´ㅂ`๑)\",\"keywords\":\"关键词1,关键词2,关键词5\",\"emposition\":102,\"emlength\":1},{\"emid\":7,\"etid\":6,\"emname\":\" 嘿嘿\",\"eword\":\"\u0669(๑òωó๑)\u06f6 \",\"keywords\":\"关键词1,关键词2,关键词4\",\"emposition\":101,\"emlength\":1},{\"emid\":6,\"etid\":6,\"emname\":\" 好奇\",\"eword\":\"(´•ω•`๑) \",\"keywords\":\"关键词1,关键词2,关键词3\",\"emposition\":100,\"emlength\":1}]},{\"typename\":\"( # ‵ ′) 哼！\",\"etid\":7,\"emoticons\":[{\"emid\":34,\"etid\":7,\"emname\":\"伤心\",\"eword\":\"(；′⌒`)\u00a0\",\"keywords\":\"关键词1,关键词2,关键词31\",\"emposition\":128,\"emlength\":1},{\"emid\":33,\"etid\":7,\"emname\":\"惬意\",\"eword\":\"(●´∀｀●) \",\"keywords\":\"关键词1,关键词2,关键词30\",\"emposition\":127,\"emlength\":1},{\"emid\":32,\"etid\":7,\"emname\":\"翘屁股\",\"eword\":\"Or2\",\"keywords\":\"关键词1,关键词2,关键词29\",\"emposition\":126,\"emlength\":1},{\"emid\":31,\"etid\":7,\"emname\":\"齐欢呼\",\"eword\":\"＼( ^o)( ^ 0 ^ )(o^ )／\",\"keywords\":\"关键词1,关键词2,关键词28\",\"emposition\":125,\"emlength\":1},{\"emid\":30,\"etid\":7,\"emname\":\"期待\",\"eword\":\"Ψ(￣∀￣)Ψ\",\"keywords\":\"关键词1,关键词2,关键词27\",\"emposition\":124,\"emlength\":1}]},{\"typename\":\"（￣ 3￣)赞！\",\"etid\":8,\"emoticons\":[{\"emid\":37,\"etid\":8,\"emname\":\"叹气\",\"eword\":\"ε=(´∀｀;)\",\"keywords\":\"关键词1,关键词2,关键词34\",\"emposition\":131,\"emlength\":1},{\"emid\":36,\"etid\":8,\"emname\":\"爽到掀桌\",\"eword\":\"\u00a0(/≧▽≦)/~┴┴\",\"keywords\":\"关键词1,关键词2,关键词33\",\"emposition\":130,\"emlength\":1},{\"emid\":35,\"etid\":8,\"emname\":\"帅不\",\"eword\":\"( • \u0300ω•\u0301 )✧ \",\"keywords\":\"关键词1,关键词2,关键词32\",\"emposition\":129,\"emlength\":1}]},{\"typename\":\"( ☉_☉ )嗨！ \",\"etid\":9,\"emoticons\":[{\"emid\":42,\"etid\":9,\"emname\":\"疑问\",\"eword\":\"◔ \u2038◔？\",\"keywords\":\"关键词1,关键词2,关键词39\",\"emposition\":136,\"emlength\":1},{\"emid\":41,\"etid\":9,\"emname\":\"一起来\",\"eword\":\"ヽ(￣ω￣(￣ω￣〃)ゝ\",\"keywords\":\"关键词1,关键词2,关键词38\",\"emposition\":135,\"emlength\":1},{\"emid\":40,\"etid\":9,\"emname\":\"嘻嘻\",\"eword\":\"&*&\",\"keywords\":\"关键词1,关键词2,关键词37\",\"emposition\":134,\"emlength\":1},{\"emid\":39,\"etid\":9,\"emname\":\"无力状\",\"eword\":\"(; ´_ゝ`)\",\"keywords\":\"关键词1,关键词2,关键词36\",\"emposition\":133,\"emlength\":1},{\"emid\":38,\"etid\":9,\"emname\":\"委屈\",\"eword\":\"(,,•\u0301 . •\u0300,,)\u00a0\",\"keywords\":\"关键词1,关键词2,关键词35\",\"emposition\":132,\"emlength\":1}]},{\"typename\":\"(*^@^*)喵~\",\"etid\":10,\"emoticons\":[{\"emid\":58,\"etid\":10,\"emname\":\"蝌蚪\",\"eword\":\"（。。）~~~\",\"keywords\":\"关键词1,关键词2,关键词55\",\"emposition\":152,\"emlength\":1},{\"emid\":57,\"etid\":10,\"emname\":\"小熊玩具\",\"eword\":\"~\u10ba(●\u10e2●)\u10c2~\",\"keywords\":\"关键词1,关键词2,关键词54\",\"emposition\":151,\"emlength\":1},{\"emid\":56,\"etid\":10,\"emname\":\"猫扑\",\"eword\":\"(ฅ>ω<*ฅ)\",\"keywords\":\"关键词1,关键词2,关键词53\",\"emposition\":150,\"emlength\":1},{\"emid\":55,\"etid\":10,\"emname\":\"\u00a0猪\",\"eword\":\"^(*￣(oo)￣)^\",\"keywords\":\"关键词1,关键词2,关键词52\",\"emposition\":149,\"emlength\":1},{\"emid\":54,\"etid\":10,\"emname\":\"狂暴熊\",\"eword\":\"(+(工)+╬)\u00a0\",\"keywords\":\"关键词1,关键词2,关键词51\",\"emposition\":148,\"emlength\":1},{\"emid\":53,\"etid\":10,\"emname\":\"狗狗]\",\"eword\":\"U·\u30a7·U \",\"keywords\":\"关键词1,关键词2,关键词50\",\"emposition\":147,\"emlength\":1},{\"emid\":52,\"etid\":10,\"emname\":\"熊\",\"eword\":\"(・(ｪ)・)\",\"keywords\":\"关键词1,关键词2,关键词49\",\"emposition\":146,\"emlength\":1},{\"emid\":51,\"etid\":10,\"emname\":\"猫爪\",\"eword\":\" ฅ(๑•\u0300ω•\u0301๑)ฅ\",\"keywords\":\"关键词1,关键词2,关键词48\",\"emposition\":145,\"emlength\":1},{\"emid\":50,\"etid\":10,\"emname\":\"无影脚\",\"eword\":\"<( ￣^￣)︵θ︵θ︵θ︵θ︵☆（>口<－）\",\"keywords\":\"关键词1,关键词2,关键词47\",\"emposition\":144,\"emlength\":1},{\"emid\":49,\"etid\":10,\"emname\":\"拧耳朵\",\"eword\":\"<（‵□′）>───Cε（┬_┬）3\",\"keywords\":\"关键词1,关键词2,关键词46\",\"emposition\":143,\"emlength\":1},{\"emid\":48,\"etid\":10,\"emname\":\"竖中指\",\"eword\":\"╭∩╮（￣▽￣）╭∩╮\",\"keywords\":\"关键词1,关键词2,关键词45\",\"emposition\":142,\"emlength\":1},{\"emid\":47,\"etid\":10,\"emname\":\"中指\",\"eword\":\"（︶^︶）=凸（\",\"keywords\":\"关键词1,关键词2,关键词44\",\"emposition\":141,\"emlength\":1},{\"emid\":46,\"etid\":10,\"emname\":\"生气\",\"eword\":\"╰（‵□′）╯\",\"keywords\":\"关键词1,关键词2,关键词43\",\"emposition\":140,\"emlength\":1},{\"emid\":45,\"etid\":10,\"emname\":\"重创\",\"eword\":\"\u00a0(。_。)\",\"keywords\":\"关键词1,关键词2,关键词42\",\"emposition\":139,\"emlength\":1},{\"emid\":44,\"etid\":10,\"emname\":\"中年人\",\"eword\":\"( ´•灬•‘) \",\"keywords\":\"关键词1,关键词2,关键词41\",\"emposition\":138,\"emlength\":1},{\"emid\":43,\"etid\":10,\"emname\":\"赞成\",\"eword\":\"o(*'▽'*)/\",\"keywords\":\"关键词1,关键词2,关键词40\",\"emposition\":137,\"emlength\":1}]}]}";

    /**
     * Appended to the user id to name the per-user recent-words file inside the shape-word public
     * directory.
     */
    private final String recentFileSuffix = "_recent_use_word.txt";
    /**
     * Lookup by display name and by each keyword, filled by indexWords for every category
     * including the recent one.
     */
    private Map<String,ShapeWordCategory.ShapeWordItem> wordLookup = new HashMap<>();

    /**
     * initViews has to run first, because initData fills the pager, the dot row and the tab
     * container that initViews looks up.
     */
    public ShapeWordLayout(Context context) {
        super(context);
        initViews(context);
        initData(context);
    }

    /**
     * Same two-step setup as the single-argument constructor, used when the view is inflated from
     * XML.
     */
    public ShapeWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initData(context);
    }

    private void initViews(Context context) {
        // Inflates with attachToRoot true, so the layout becomes a child of this RelativeLayout
        // and findViewById on this view reaches its views.
        View root = LayoutInflater.from(context).inflate(R.layout.shape_word_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.word_viewpager);
        dotLayout = (LinearLayout) root.findViewById(R.id.dot_line);
        wordScrollView = (HorizontalScrollView)findViewById(R.id.hsv_word);
        wordContainer = (LinearLayout) findViewById(R.id.word_linearlayout);

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Order matters here. loadWordData fills pageViews and categoryNames before addKindTabs reads
     * the names and before the adapter receives the page list. The dots for the first page are
     * then drawn directly from that page's tag.
     */
    private void initData(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);

        loadWordData();
        addKindTabs();

        pagerAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The first category adds a hint page when its recent list is empty, so page 0 exists
        // whenever at least one group was loaded.
        PageTag tag = (PageTag) (pageViews.get(0).getTag());
        updateDots(tag.pageCount, tag.pageIndex, getContext());
    }

    private void addKindTabs() {
        // The switch icon is decoded only to read its height, which decides how far each tab title
        // is pushed down.
        Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_shape_word_switch);
        int headerHeight = bm.getHeight();
        // Each tab is a quarter of the screen wide, so four tabs fill it; further tabs are reached
        // by scrolling the HorizontalScrollView.
        int itemWidth = screenWidth/4;
        // Every tab shares these two params objects, so the topMargin set through nameParam lands
        // on the same object each time and applies to every title.
        RelativeLayout.LayoutParams callWrapParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams callParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        selectedKind = 0;
        for (int i = 0; i < categoryNames.size(); i++) {
            View emoLayout = LayoutInflater.from(getContext()).inflate(R.layout.word_kind_item, null, false);
            ImageView headerView = (ImageView) emoLayout.findViewById(R.id.word_item_header);
            TextView gName = (TextView) emoLayout.findViewById(R.id.word_kind);
            gName.setText(categoryNames.get(i));
            // The tag carries the category index, which onClick passes to findPageForKind and
            // scrollToKind.
            gName.setTag(i);
            gName.setOnClickListener(this);
            gName.setLayoutParams(callWrapParams);
            headerView.setLayoutParams(callParams);
            // Only the first tab starts with its header shown, matching selectedKind = 0.
            if (i==0){
                headerView.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) gName.getLayoutParams();
            nameParam.topMargin = headerHeight*2/3;
            wordContainer.addView(emoLayout);
        }
    }

    private void loadWordData() {
        // The downloaded file takes precedence. The embedded defaultJson is used when the
        // file cannot be read into a string, cannot be parsed, or has no groups.
        String jsonString = FileUtil.readFileAsString(new File(AppDirs.getPubDir(AppDirs.PubDirType.PUB_SHAPE_WORD)+"/"+"shape_word_file.json"));
        if(jsonString == null) {
            jsonString = defaultJson;
        }
        Gson gson = new Gson();
        ShapeWordResponse emoticonResp = null;
        try {
            emoticonResp = gson.fromJson(jsonString,ShapeWordResponse.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (emoticonResp == null || emoticonResp.getGroups() == null || emoticonResp.getGroups().isEmpty()) {
            emoticonResp = gson.fromJson(defaultJson,ShapeWordResponse.class);
        }
        if (emoticonResp != null) {
            // getRecentUseWordFromFile also assigns recentWords itself. The null check supplies an
            // empty store when no file exists or the file cannot be deserialized.
            recentWords = getRecentUseWordFromFile();
            if (recentWords == null){
                recentWords = new RecentWordStore();
            }

            // The group index i becomes the kind given to buildPages and the position in
            // categoryNames, which keeps pages and tabs aligned by index.
            for (int i = 0; i < emoticonResp.getGroups().size(); i++) {
                String groupName = emoticonResp.getGroups().get(i).getTitle();
                List<ShapeWordCategory.ShapeWordItem> words = emoticonResp.getGroups().get(i).getItems();
                // The first group keeps its JSON title for the tab, but its items are replaced by
                // the live recent list. Later additions to the store therefore change the list
                // held in categoryWords too.
                if (i==0){
                    words = recentWords.mRecentUseWordList;
                }
                buildPages(i,words);
                categoryNames.add(groupName);
                indexWords(words);
                categoryWords.put(groupName, words);
            }
        }
    }

    /**
     * Clears and rebuilds the dot row. LayoutParams(-2, -2) means WRAP_CONTENT on both axes, and
     * each dot gets a 10 px left margin. Example: count 3 and index 1 draw unselected, selected,
     * unselected.
     */
    private void updateDots(int count, int index, Context context) {
        dotLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(10, 0, 0, 0);
            if (index != i) {
                imageView.setImageResource(R.drawable.dot_unselect);
            } else {
                imageView.setImageResource(R.drawable.dot_select);
            }
            imageView.setLayoutParams(params);
            dotLayout.addView(imageView);
        }
    }

    /**
     * A display name always overwrites an earlier entry, but a keyword is stored only if the key
     * is still absent, so the first word to claim a keyword keeps it. Keywords split on commas
     * without trimming, so "a, b" yields the keys "a" and " b". A null list is ignored.
     */
    private void indexWords(List<ShapeWordCategory.ShapeWordItem> words) {
        if(words != null) {
            for(ShapeWordCategory.ShapeWordItem word: words) {
                wordLookup.put(word.getEmName(), word);
                String keywords = word.getKeywords();
                if(keywords != null && !"".equals(keywords)) {
                    String[] keys = keywords.split(",");
                    for(String key: keys) {
                        if(!wordLookup.containsKey(key)) {
                            wordLookup.put(key, word);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays words onto pages of four lines, each line holding at most four width units (the sum of
     * getEmLength). The pages of one kind get consecutive pageIndex values and a shared pageCount,
     * and are appended to pageViews after any hint page.
     */
    private void buildPages(int kind,List<ShapeWordCategory.ShapeWordItem> pWords) {
        if (pWords == null) {
            return;
        }

        int maxEmCount = 4;
        List<View> paws = new ArrayList<>();
        Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_word_shadow);
        int nameHeight = bm.getHeight();
        // Example on a 1080 px screen: itemWidth is 243 and the gap is 21, so a full line of four
        // single-unit words takes 4 × (243 + 21) = 1056 px.
        int itemWidth = screenWidth * 9 / 40;
        int itemInterl = screenWidth/50;

        // 最近使用为空时显示提示
        if(kind==0 && pWords.size() == 0) {
            // The hint page uses only the middle two lines and gets its complete tag at once, with
            // pageCount 1, because the loop below adds no pages for an empty list.
            LinearLayout vgWord = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.shape_word_viewpager_view, null, false);
            LinearLayout[] vgLines = new LinearLayout[]{
                    (LinearLayout) vgWord.findViewById(R.id.word_item_line2),
                    (LinearLayout) vgWord.findViewById(R.id.word_item_line3)};
            String[] tips = new String[]{"o(￣ヘ￣o＃)", "最近没用颜文呢，去下面的类别里找找吧~"};
            int textColor = Color.parseColor("#999999");
            RelativeLayout.LayoutParams wordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            for(int i=0; i < vgLines.length; i++) {
                addHintItem(vgLines[i], textColor, wordParams, tips[i]);
            }
            PageTag tag = new PageTag();
            tag.pageCount = 1;
            tag.pageIndex = 0;
            tag.kindIndex = 0;
            vgWord.setTag(tag);
            pageViews.add(vgWord);
        }

        int pageIndex = 0;
        for (int i = 0; i < pWords.size(); i++) {
            PageTag tag = new PageTag();
            tag.kindIndex = kind;

            LinearLayout vgWord = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.shape_word_viewpager_view, null, false);
            LinearLayout line1 = (LinearLayout) vgWord.findViewById(R.id.word_item_line1);
            LinearLayout line2 = (LinearLayout) vgWord.findViewById(R.id.word_item_line2);
            LinearLayout line3 = (LinearLayout) vgWord.findViewById(R.id.word_item_line3);
            LinearLayout line4 = (LinearLayout) vgWord.findViewById(R.id.word_item_line4);
            List<LinearLayout> lines = new ArrayList<>();
            lines.add(line1);
            lines.add(line2);
            lines.add(line3);
            lines.add(line4);

            // The outer for also advances i, and the inner loop leaves i on the first word not yet
            // placed, so each line resumes from there. Example with lengths 2, 2, 1, 3: line one
            // takes 2 + 2, the 1 would make 5 > 4 and starts line two, and line two takes 1 + 3 =
            // 4.
            int pageStart = i;
            for (int j =0;j<4;j++){
                int mEmWidth = 0;
                    // mEmWidth grows before the check, so a word that overflows the line is not
                    // added and i stays on it for the next line.
                    for(;i<pWords.size();i++){
                        mEmWidth += pWords.get(i).getEmLength();
                        if (mEmWidth> maxEmCount){
                            break;
                        }
                        LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(itemWidth ,
                                LinearLayout.LayoutParams.WRAP_CONTENT );
                        wordParams.leftMargin = itemInterl;
                        // A word spanning n units is n item widths plus the n − 1 gaps it covers.
                        // With the 1080 px example, a two-unit word is 243 × 2 + 21 = 507 px wide.
                        wordParams.width = itemWidth * pWords.get(i).getEmLength() + (pWords.get(i).getEmLength() -1) * itemInterl;
                        View emoLayout = LayoutInflater.from(getContext()).inflate(R.layout.word_item_layout, null, false);
                        // The word item itself is the tag, and onClick reads it back to update the
                        // recent store.
                        emoLayout.setTag(pWords.get(i));
                        TextView emoticons = (TextView) emoLayout.findViewById(R.id.word_item);
                        TextView emname = (TextView) emoLayout.findViewById(R.id.word_name);
                        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) emoticons.getLayoutParams();
                        // The shadow bitmap, like the switch icon, is decoded only to read its
                        // height; the word text sits four fifths of that height above the bottom.
                        nameParams.bottomMargin = 4 * nameHeight/5;
                        emoticons.setText(pWords.get(i).getWord());
                        emname.setText(pWords.get(i).getEmName());
                        emoLayout.setLayoutParams(wordParams);
                        emoLayout.setOnClickListener(this);
                        lines.get(j).addView(emoLayout);
                    }
            }
            // 第四行放不下的颜文字留到下一页
            if (i < pWords.size() && i > pageStart) {
                i--;
            }
            tag.pageIndex = pageIndex;
            vgWord.setTag(tag);
            paws.add(vgWord);
            pageIndex++;

            // 限制首页颜文字数量
            if(kind == 0 && 3 == pageIndex) {
                break;
            }
        }
        //设置总共的页数
        for (View view : paws) {
            PageTag tag1 = (PageTag) view.getTag();
            tag1.pageCount = pageIndex;
        }
        pageViews.addAll(paws);
    }

    /**
     * Builds a disabled item with no click listener, no tag, a hidden name and a transparent
     * background, so tapping the hint does nothing.
     */
    private void addHintItem(LinearLayout vgLine, int textColor, RelativeLayout.LayoutParams wordParams, String word) {
        View emoLayout = LayoutInflater.from(getContext()).inflate(R.layout.word_item_layout, null, false);
        emoLayout.setEnabled(false);
        TextView emoticons = (TextView) emoLayout.findViewById(R.id.word_item);
        TextView emname = (TextView) emoLayout.findViewById(R.id.word_name);
        emoticons.setBackgroundColor(getResources().getColor(R.color.transparent));
        emoticons.setLayoutParams(wordParams);
        emoticons.setText(word);
        emoticons.setTextColor(textColor);
        emname.setVisibility(GONE);
        vgLine.addView(emoLayout);
    }

    @Override
    public void onClick(View v) {
        // Tabs and word items share this one listener and are told apart by view id: word_kind for
        // tab titles, view_pager_word_item for word items.
        switch (v.getId()) {
            case R.id.word_kind: // Tab行
                int index = (Integer)v.getTag();
                int pageIndex = findPageForKind(index);
                // Jumps to the first page of the tapped kind. A change of position also reaches
                // onPageSelected, which redraws the dots for that page.
                viewPager.setCurrentItem(pageIndex);
                scrollToKind(index);
                break;
            case R.id.view_pager_word_item:
                TextView emName = (TextView) v.findViewById(R.id.word_item);
                if (emName!=null){
                    // The text sent to the listener is what the item displays, which is the word
                    // itself.
                    String emString = emName.getText().toString();
                    if(itemClickListener!=null){
                        itemClickListener.onWordClick(emString);
                    }
                    ShapeWordCategory.ShapeWordItem em = (ShapeWordCategory.ShapeWordItem) v.getTag();
                    // Pages are built only at construction, so the recent page on screen does not
                    // change here. The saved store is what the next construction reads.
                    recentWords.addRecentWord(em);
                    saveRecentWords();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the header marker from the old tab to the new one, then scrolls only if the new tab's
     * left edge is off screen. The scroll target is the tab's own left offset, because every tab
     * is screenWidth/4 wide: on a 1080 px screen, kind 5 scrolls to 1350.
     */
    private void scrollToKind(int kindIndex) {
        View innerView = wordContainer.getChildAt(selectedKind);
        ImageView imageView = (ImageView) innerView.findViewById(R.id.word_item_header);
        imageView.setVisibility(GONE);

        selectedKind = kindIndex;
        innerView = wordContainer.getChildAt(selectedKind);
        imageView = (ImageView) innerView.findViewById(R.id.word_item_header);
        imageView.setVisibility(VISIBLE);

        //判断Item是否在屏幕中
        int[] location= new int[2];
        innerView.getLocationOnScreen(location);
        if (location[0] < 0 || location[0] > screenWidth) {
            wordScrollView.smoothScrollTo(screenWidth/4 * kindIndex, 0);
        }
    }

    /**
     * Returns the ViewPager position of the first page tagged with the kind, which relies on pages
     * being stored in kind order. Returns position 0 when no page has that kind.
     */
    private int findPageForKind(int kindIndex) {
        for (int i = 0; i < pageViews.size(); i++) {
            if (kindIndex == ((PageTag)(pageViews.get(i).getTag())).kindIndex) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for every page change, including those caused by tab taps. It redraws the dots for
        // the page's own kind and moves the tab highlight when the kind has changed.
        PageTag tag = (PageTag) pageViews.get(position).getTag();
        if(tag != null) {
            updateDots(tag.pageCount, tag.pageIndex, getContext());
            syncKind(tag.kindIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i("VP","onPageScrollStateChanged ");
    }

    private void syncKind(int kindIndex) {
        // Skipping the same kind avoids hiding and re-showing the same header, and avoids a
        // needless scroll check, on every swipe within one category.
        if (kindIndex != selectedKind) {
            scrollToKind(kindIndex);
        }
    }

    /**
     * The file name joins the user id with recentFileSuffix, so each user has a separate store.
     * Any failure, such as a missing file, an I/O error or a class that no longer matches the
     * stored form, is printed and returns null. On success the method also sets recentWords.
     */
    public RecentWordStore getRecentUseWordFromFile() {
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = new FileInputStream(AppDirs.getPubDir(AppDirs.PubDirType.PUB_SHAPE_WORD)
                    + "/"
                    + UserSession.getUid() + recentFileSuffix);
            ois =  new ObjectInputStream(fis);
            RecentWordStore store = (RecentWordStore)ois.readObject();
            ois.close();
            recentWords = store;
            return store;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Overwrites the current user's file with the whole store, and does nothing until a store
     * exists. Any failure is only printed.
     */
    public void saveRecentWords() {
        if(recentWords != null) {
            try {
                FileOutputStream fos = new FileOutputStream(AppDirs.getPubDir(AppDirs.PubDirType.PUB_SHAPE_WORD)
                        + "/"
                        + UserSession.getUid() + recentFileSuffix);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(recentWords);
                oos.flush();
                oos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Receives the displayed text of a tapped word.
     */
    public interface WordItemClickListener{
        public void onWordClick(String shape);
    }

}
