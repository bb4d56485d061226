/*
 * Builds a post composer where the user writes a description, picks pictures, related goods and
 * one channel, then publishes. Picked pictures are compressed on a background thread and each is
 * uploaded with its position in the batch. Compression and upload results come back as event
 * messages to onEventMainThread, which routes them by code to the handlers here. localImgPaths,
 * localImgFiles and uploadedUrls share integer keys that are grid positions, kept contiguous from
 * 0 so refreshImageList and joinImageUrls can walk them by size. submitPost sends the uploaded
 * URLs, goods JSON and channel id gathered earlier, and the isPublishing flag blocks a second send
 * until a reply re-enables it.
 */
package com.sellavan.app.activity.community;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.login.LoginActivity;
import com.sellavan.app.emotion.GoodsPictureAdapter;
import com.sellavan.app.emotion.PicturePathAdapter;
import com.sellavan.app.emotion.PostChannelAdapter;
import com.sellavan.app.bean.community.GoodsInfoBaseBean;
import com.sellavan.app.bean.community.GoodsInfoBean;
import com.sellavan.app.bean.community.PostChannelBean;
import com.sellavan.app.fragment.community.EmotionFragment;
import com.sellavan.app.community.PostAndGoodsHandler;
import com.sellavan.app.community.PostUploadHandler;
import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.tool.image.ImageFileUtils;
import com.sellavan.app.tool.image.ImageSelectorOptions;
import com.sellavan.app.ui.MyScrollView;
import com.sellavan.app.ui.RecyclerViewOptions.FullyGridLayoutManager;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.JsonUtil;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;
import com.sellavan.app.util.StringUtils;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.app.util.permission.PermissionHelper;
import com.sellavan.app.util.window.ConfirmDialog;
import com.sellavan.hxg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 上传模块
 */

public class UploadActivity extends BasicActivity implements OnLayoutChangeListener,
        AdapterView.OnItemClickListener, OnItemClickListener {

    FrameLayout flUpload;
    FrameLayout flContent;  //内容页
    TextView mTitleTv;

    // 描述
    EditText et_upload_text;
    // 发布
    TextView tv_right_btn;

    //图片
    RecyclerView rvSelectPicture;
    /**
     * Data behind the picture grid: file URIs of the chosen pictures, followed by the string "1"
     * as the add-picture cell while fewer than nine pictures are shown.
     */
    private List<String> imagePaths;
    private PicturePathAdapter picturePathAdapter;
    RecyclerView rv_upload_good;
    private GoodsPictureAdapter goodsPictureAdapter;
    /**
     * Shared with goodsPictureAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<GoodsInfoBean> selectedGoods; //选择的商品
    //频道
    GridView gv_channel_list;
    private List<PostChannelBean> channels = new ArrayList<>(); //频道集合
    private PostChannelAdapter channelAdapter; //频道适配器

    /**
     * Grid position of the add cell when it was tapped, which equals the number of pictures
     * already shown; each new batch's map keys start here.
     */
    private int imageStartIndex;// 图片起始位置标识

    //选取商品
    Button btn_choice_goods;
    MyScrollView sc_upload_scroll;

    private int screenWidth;
    private int screenHeight;

    //图片发布容器
    private Map<Integer, String> localImgPaths = new HashMap<>();
    /**
     * Compressed files of the current batch, keyed like localImgPaths; each one is deleted once
     * its upload callback arrives.
     */
    private Map<Integer, File> localImgFiles = new HashMap<>();
    /**
     * Stays null until the first upload callback. Keys are grid positions, so key 0 is the cover
     * sent as "figure".
     */
    private Map<Integer, String> uploadedUrls;
    /**
     * Counts both success and failure callbacks; the batch is complete when it reaches
     * totalUploads.
     */
    private int finishedUploads = 0; //已回调的上传数
    private int totalUploads = 0; //要上传的图片数

    private Dialog progressDialog;   //进度条
    private TextView progressMsgTv;
    private View progressView = null;//ProgressDlg布局

    private ToastHelper<UploadActivity> toastHelper;

    //商品数据
    private String goodsJson = "";  //关联商品信息
    private int goodsCount = 0;  //关联商品个数

    /**
     * 监听软键盘显示的布局
     */
    LinearLayout llEmotion;
    RelativeLayout rlEmotionBtnView;
    Button btnEmotion;
    /**
     * Example: a 1920-pixel-high screen gives 640, so only a bottom change of more than 640 pixels
     * counts as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0;// 键盘显示高度阀值
    LinearLayout llCommentSend; //编辑窗口
    private View contentView;
    Space vEmotion;

    private EmotionFragment emotionFragment; // 表情键盘
    /**
     * REQ_CHOICE_GOODS and REQUEST_IMAGE_SELECTOR identify results in onActivityResult;
     * REQ_PERMISSION is handed to the permission dialog and checked there too.
     */
    private static final int REQ_CHOICE_GOODS = 1;
    private static final int REQUEST_IMAGE_SELECTOR = 2;
    private static final int REQ_PERMISSION = 3;
    // 是否可以发布，发出发布请求后为false
    private boolean isPublishing = true;
    private int spaceSize;

    /**
     * Stays empty until a channel is tapped; submitPost refuses to send while it is empty.
     */
    private String selectedChannelId = ""; //频道


    @Override
    protected int getLayoutId() {
        return R.layout.comm_upload_activity;
    }

    /**
     * The dialog and its view are built once and reused; later calls only change the text (a null
     * msg keeps the previous text) and show it again.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null || progressView == null) {
            progressView = View.inflate(this, R.layout.progress_dialog, null);
            progressMsgTv = progressView.findViewById(R.id.showmsg);
            progressDialog = new Dialog(this, R.style.dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        if (msg != null) {
            progressMsgTv.setText(msg);
        }
        progressDialog.setContentView(progressView, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        progressDialog.show();
    }

    @Override
    protected void loadData() {
        //加载软键盘高度工具
        contentView = flUpload;

        // The channel list arrives later as message 1640, or as 1641–1643, which offer a retry.
        loadChannels();

        initEmotionFragment();
    }

    @Override
    protected void initParams() {
        selectedGoods = new ArrayList<>();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Gap between grid cells, used with screenWidth to size the cells in initViews.
        spaceSize = getResources().getDimensionPixelSize(R.dimen.common_space_l);

        //初始化上传工具
        PostUploadHandler.newInstance();

        toastHelper = new ToastHelper<>(this);

        keyboardThreshold = screenHeight / 3;
    }

    /**
     * Bound by the view binding to the publish text and the choose-goods button.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_choice_goods:
                Intent intent = new Intent(UploadActivity.this, ChoiceGoodsActivity.class);
                startActivityForResult(intent, REQ_CHOICE_GOODS);
                break;

            case R.id.tv_right_btn:
                submitPost();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result of the dialog opened in onPermissionDenied; it is checked regardless of
        // resultCode, and the selector opens only if the permissions are now held.
        if (requestCode == REQ_PERMISSION && PermissionHelper.hasPermissions(this, permissions)) {
            openImageSelector();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CHOICE_GOODS:
                    //商品
                    if (!selectedGoods.isEmpty()) {
                        selectedGoods.clear();
                    }
                    try {
                        String goodsStr = intent.getStringExtra("choiceGoods");
                        List<GoodsInfoBean> goodsInfoBeens = JsonUtil.parseGoodsInfos(goodsStr);
                        selectedGoods.addAll(goodsInfoBeens);
                        goodsPictureAdapter.notifyDataSetChanged();
                        //整理商品信息
                        setGoodsData(goodsInfoBeens);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_IMAGE_SELECTOR:
                    // 获取返回的图片列表
                    List<String> path = intent.getStringArrayListExtra("select_result");
                    // New paths take keys from imageStartIndex upward; for example, with three
                    // pictures shown and two picked, they go to keys 3 and 4.
                    for (int i = 0; i < path.size(); i++) {
                        localImgPaths.put(i + imageStartIndex, path.get(i));
                    }
                    // The grid shows the picked pictures before compression starts; compressImages
                    // reports back through message 1700 or 1701.
                    showProgressDialog("正在上传图片。。。");
                    refreshImageList();
                    compressImages(path);
                    break;
            }
        }
    }

    /**
     * 整理商品数据
     *
     * @param goodsInfoBeens
     */
    private void setGoodsData(List<GoodsInfoBean> goodsInfoBeens) {
        List<GoodsInfoBaseBean> goodsInfos = new ArrayList<>();
        goodsCount = goodsInfoBeens.size();
        for (int i = 0; i < goodsInfoBeens.size(); i++) {
            // Only these four fields go into goodsJson, which submitPost sends as product_data.
            GoodsInfoBaseBean goodsInfo = new GoodsInfoBaseBean();
            goodsInfo.setSku_name(goodsInfoBeens.get(i).getSku_name());
            goodsInfo.setProduct_name(goodsInfoBeens.get(i).getProduct_name());
            goodsInfo.setProduct_id(goodsInfoBeens.get(i).getProduct_id());
            goodsInfo.setFigure(goodsInfoBeens.get(i).getFigure());
            goodsInfos.add(goodsInfo);
        }
        try {
            goodsJson = JsonUtil.toJsonGoodsInfoBases(goodsInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始上传图片
     *
     * @param msg
     */
    private void startUpload(Message msg) {
        showProgressDialog("正在努力上传图片。。。");
        // Compressed paths in the order they were picked; an empty string marks a picture that
        // failed to compress.
        List<String> mCompressedImages = (List<String>) msg.obj;
        // totalUploads is set before any upload starts because uploadImage can report a failure
        // synchronously, and each callback compares its count against it.
        finishedUploads = 0;
        totalUploads = mCompressedImages.size();
        for (int i = 0; i < mCompressedImages.size(); i++) {
            // i is the position within the batch; callbacks bring it back in msg.arg1 and add
            // imageStartIndex to find the map key.
            uploadImage(mCompressedImages.get(i), i);
        }
    }

    /**
     * 上传图片
     *
     * @param path
     * @param position
     */
    private void uploadImage(String path, int position) {
        // An empty path or a missing file is counted as a failure at once, without a network call,
        // so the callback count can still reach totalUploads.
        if (!"".equals(path)) {
            File imgFile = new File(path);
            localImgFiles.put(imageStartIndex + position, imgFile);
            if (imgFile.exists()) {
                PostUploadHandler.newInstance().uploadWithId(
                        "c=upload&a=uploadPostPic",
                        imgFile, "UploadActivity", position);
            } else {
                Message msg = new Message();
                msg.arg1 = position;
                onImageUploadFailed(msg);
            }
        } else {
            Message msg = new Message();
            msg.arg1 = position;
            onImageUploadFailed(msg);
        }
    }

    /**
     * 图片上传失败
     *
     * @param msg
     */
    private synchronized void onImageUploadFailed(Message msg) {
        // The callback is counted first, so the batch completes when its last result arrives,
        // whether that result is a success or a failure.
        finishedUploads++;
        int position = msg.arg1;
        toastHelper.showToast("有图片上传失败!");
        //把失败的路径也删掉
        // An empty URL marks the failed picture. It is removed from both maps once the batch is
        // complete, which keeps the keys at 0..size-1 that refreshImageList relies on.
        if (uploadedUrls == null) {
            uploadedUrls = new HashMap<>();
        }
        uploadedUrls.put(imageStartIndex + position, "");
        LogUtil.log("upload", "localImgPathMap.remove " + position + imageStartIndex);
        //失败的可以清理本地缓存
        ImageFileUtils.deleteFile(localImgFiles.get(position + imageStartIndex));
        LogUtil.log("upload", "uploadFilePosition" + finishedUploads);
        LogUtil.log("upload", "uploadFilePosition" + totalUploads);
        if (finishedUploads == totalUploads) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            removeFailedImages();
            refreshImageList();
        }
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    private void showToastMessage(Message msg) {
        if (msg != null && msg.obj != null) {
            toastHelper.showToast((String) msg.obj);
        }
    }

    /**
     * 发表
     */
    private void submitPost() {
        // Cleared at once so a repeated tap is ignored until a validation failure or a reply sets
        // it back.
        if (isPublishing) {
            isPublishing = false;
            String sayText = et_upload_text.getText().toString();
            LogUtil.log("saying", sayText);
            // Length is measured after whitespace removal, so "a b c d" counts as four characters
            // and is rejected.
            String iptText = StringUtils.removeWhitespace(sayText);
            if ("".equals(iptText)) {
                toastHelper.showToast("要填写帖子描述哦!");
                isPublishing = true;
                return;
            } else if (iptText.length() < 5) {
                toastHelper.showToast("文字描述请不要少于5个字噢~");
                isPublishing = true;
                return;
            } else if ("".equals(selectedChannelId)) {
                toastHelper.showToast("要选择发布频道哦!");
                isPublishing = true;
                return;
            }

            Map<String, Object> eventData = new HashMap<>();
            eventData.put(getString(R.string.key_zizi_good_num), goodsCount);

            Map<String, String> params = new HashMap<>();
            // When no upload ever succeeded or failed, uploadedUrls is null or empty and both
            // image fields are sent as empty strings.
            if (uploadedUrls != null && !uploadedUrls.isEmpty()) {
                LogUtil.log("upload", uploadedUrls.size() + "");
                params.put("figure", uploadedUrls.get(0)); //图片
                params.put("content", joinImageUrls());
                eventData.put(getString(R.string.key_zizi_picture_num), uploadedUrls.size());
            } else {
                params.put("figure", "");
                params.put("content", "");
            }
            params.put("saying", sayText); //描述
            params.put("product_data", goodsJson);
            params.put("channel_id", selectedChannelId);
            params.put("ver", "20.0");
            AnalyticsHelper.trackEvent(this, R.string.eventid_zizi_publish, R.string.label_zizi_publish, eventData);
            // The reply comes back by code: 1635 opens MainActivity and finishes, while 1636 and
            // 1637 show the returned text and allow another try.
            PostAndGoodsHandler.newInstance().send("POST", "c=ugc&a=addPost", params, "UploadActivity");
        }
    }

    /**
     * 加载频道列表
     */
    private void loadChannels() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        // A single page of up to 99 channels; no further pages are requested.
        params.put("page_size", "99");
        PostAndGoodsHandler.newInstance().send("GET",
                "c=ugc&a=getChannelList", params, "UploadActivity");
    }

    @Override
    public void onBackPressed() {
        LogUtil.trace("");
        // The button bar is hidden first; the back press is then consumed while the emotion
        // fragment reports its panel as visible.
        hideEmotionView();
        if (emotionFragment.isEmotionVisible()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 合并上传图片返回的url
     *
     * @return
     */
    private String joinImageUrls() {
        String str = "";
        // Walks keys 0..size-1, skipping null or empty entries, then drops the trailing separator;
        // for example {0:"a", 1:"", 2:"b"} gives "a|b".
        for (int i = 0; i < uploadedUrls.size(); i++) {
            String url = uploadedUrls.get(i);
            if (url != null && !"".equals(url)) {
                str += (url);
                str += ("|");
            }
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        LogUtil.log("image url", str);
        return str;
    }

    /**
     * 打开图片选择
     */
    private void openImageSelector() {
        Intent intent = new Intent(UploadActivity.this, MultiImageSelectorActivity.class);
        // 总共选择9张
        ImageSelectorOptions.setMaxCount(intent, 9 - imageStartIndex);
        startActivityForResult(intent, REQUEST_IMAGE_SELECTOR);
    }

    private void hideEmotionView() {
        if (rlEmotionBtnView.isShown()) {
            rlEmotionBtnView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onEventMainThread(Message msg) {
        // Asynchronous results reach the activity here by message code, including the compression
        // results posted by compressImages; codes not listed are ignored.
        switch (msg.what) {
            case 1640:
                updateChannels(msg);
                break;

            case 1641:
            case 1642:
            case 1643:
                isPublishing = true;
                showChannelRetryDialog();
                break;

            case 1635:
                toastHelper.showToast("发布成功！");
                Intent intent1 = new Intent();
                intent1.setClass(UploadActivity.this, MainActivity.class);
                intent1.putExtra("from", 10);
                startActivity(intent1);
                finish();
                break;

            case 1636:
            case 1637:
                isPublishing = true;
                showToastMessage(msg);
                break;

            case 6001:
                // Dismisses any progress dialog and re-enables publishing before opening the login
                // screen.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                isPublishing = true;
                startActivityForResult(new Intent(this, LoginActivity.class), 110);
                break;

            case 3:
                onImageUploaded(msg);
                break;

            case 20:
                onImageUploadFailed(msg);
                break;

            case 1700:
                startUpload(msg);
                break;

            case 1701:
                handleUploadFailed(msg);
                break;

            case 30:
                handleImageDeleted(msg);
                break;

            case 8888:
                // Clears the stored flag before the verification screen opens, with from 1 and
                // type 2.
                PreferenceHelper.saveValue("userInfo", "is_ugc_auth", 0);  //auth设置为0
                showToastMessage(msg);
                //跳转验证界面
                Intent intent = new Intent(this, RealNameVerifyActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case 400:
                showToastMessage(msg);
                break;
        }
    }

    /**
     * 图片压缩失败
     *
     * @param msg
     */
    private void handleUploadFailed(Message msg) {
        // Reached through 1701, which compressImages posts only when its result list is empty,
        // meaning no paths were passed in.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        toastHelper.showToast("哎呦，上传图片失败~");
        if (localImgPaths != null && !localImgPaths.isEmpty()) {
            // Clears every local path, including pictures from earlier batches, so the grid is
            // rebuilt with only the add cell.
            localImgPaths.clear();
        }
        refreshImageList();
    }

    private void removeAndShift(int position, Map<Integer, String> map) {
        //后面的值依次前移
        for (int i = position; i < map.size() - 1; i++) {
            map.put(i, map.get(i + 1));
        }
        //最后删除
        map.remove(map.size() - 1);
    }

    /**
     * Removes the pictures of the finished batch whose URL is the empty failure marker, from the
     * highest key down, in both maps.
     */
    private void removeFailedImages() {
        if (uploadedUrls == null) {
            return;
        }
        // Descending order matters: removing a key shifts only the keys above it, so lower keys
        // still to be checked keep their positions; with start 0, total 3 and key 1 failed, key 2
        // moves to 1.
        for (int i = imageStartIndex + totalUploads - 1; i >= imageStartIndex; i--) {
            if ("".equals(uploadedUrls.get(i))) {
                // Skips localImgPaths when the key lies beyond its size.
                if (localImgPaths != null && i < localImgPaths.size()) {
                    removeAndShift(i, localImgPaths);
                }
                removeAndShift(i, uploadedUrls);
            }
        }
    }

    /**
     * 处理图片删除
     *
     * @param msg
     */
    private void handleImageDeleted(Message msg) {
        // msg.obj carries the grid position as an Integer; both maps are shifted so their keys
        // stay contiguous for refreshImageList and joinImageUrls.
        int position = (Integer) msg.obj;
        if (localImgPaths != null && position < localImgPaths.size() && !localImgPaths.isEmpty()) {
            removeAndShift(position, localImgPaths);
        }

        if (uploadedUrls != null && position < uploadedUrls.size() && !uploadedUrls.isEmpty()) {
            removeAndShift(position, uploadedUrls);
        }
        refreshImageList();
    }

    /**
     * 图片上传成功
     *
     * @param msg
     */
    private synchronized void onImageUploaded(Message msg) {
        // The callback is counted first, as in onImageUploadFailed, so mixed results still
        // complete the batch exactly once.
        finishedUploads++;
        String url = (String) msg.obj;
        int position = msg.arg1;
        if (uploadedUrls == null) {
            uploadedUrls = new HashMap<>();
        }
        LogUtil.log("image url", "图片回调次数==" + finishedUploads + "---角标=" + position + "---" + url);

        // The URL is stored under its grid key, so the first picture in the grid supplies key 0.
        uploadedUrls.put(position + imageStartIndex, url);

        //清理本地缓存
        ImageFileUtils.deleteFile(localImgFiles.get(position + imageStartIndex));
        LogUtil.log("local", "uploadFilePosition" + finishedUploads);
        LogUtil.log("local", "uploadFilePosition" + totalUploads);
        if (finishedUploads == totalUploads) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            LogUtil.log("local", "图片上传完成");
            toastHelper.showToast("图片上传完成!");
            removeFailedImages();
            refreshImageList();
        }
    }

    /**
     * 刷新频道列表
     *
     * @param msg
     */
    private void updateChannels(Message msg) {
        // The list is held by channelAdapter, so it is refilled in place.
        if (channels != null && !channels.isEmpty()) {
            channels.clear();
        }
        channels.addAll((List<PostChannelBean>) msg.obj);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped. Example: with a threshold of 640, a bottom that drops from
        // 1800 to 1000 (800 > 640) counts as the keyboard opening, so the send bar hides and the
        // emotion layout and button bar show.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            llCommentSend.setVisibility(View.GONE);
            llEmotion.setVisibility(View.VISIBLE);
            rlEmotionBtnView.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            if (rlEmotionBtnView.isShown() && screenHeight - rlEmotionBtnView.getBottom() < keyboardThreshold) {
                rlEmotionBtnView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // contentView is assigned in loadData, and registering here needs it to be set.
        contentView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("晒图");
        tv_right_btn.setVisibility(View.VISIBLE);
        tv_right_btn.setTextColor(getResources().getColor(R.color.tv_color_black));
        tv_right_btn.setText("发布");

        //照片
        rvSelectPicture.setLayoutManager(new FullyGridLayoutManager(this, 3));
        // Three columns with four gaps of spaceSize; a 1080-pixel screen with 30-pixel gaps gives
        // (1080 − 120) / 3 = 320 pixels per cell, used by both the picture and the goods grids.
        int width = (screenWidth - 4 * spaceSize) / 3;
        rvSelectPicture.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {  // 设置Item的间距
                outRect.set(0, 0, 0, 0);
            }
        });
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
            // The grid starts with only the add cell.
            imagePaths.add("1");
        }
        picturePathAdapter = new PicturePathAdapter(imagePaths, width);
        picturePathAdapter.setListener(this);
        rvSelectPicture.setAdapter(picturePathAdapter);
        //频道
        channelAdapter = new PostChannelAdapter(this, channels);
        //加入适配器
        gv_channel_list.setAdapter(channelAdapter);
        gv_channel_list.setFocusable(false);

        //添加监听器
        gv_channel_list.setOnItemClickListener(this);


        //商品
        rv_upload_good.setLayoutManager(new FullyGridLayoutManager(this, 3));
        goodsPictureAdapter = new GoodsPictureAdapter(selectedGoods, width);
        rv_upload_good.setAdapter(goodsPictureAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: all flags are cleared, the tapped channel is marked, and its id
        // becomes the one submitPost sends.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).isSelect()) {
                channels.get(i).setSelect(false);
            }
        }
        channels.get(position).setSelect(true);
        selectedChannelId = channels.get(position).getPost_channel_id();
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化表情Fragment
     */
    public void initEmotionFragment() {
        // The fragment gets the description field, the emotion button and the space view, and is
        // placed into fl_emotion_view.
        emotionFragment = EmotionFragment.newInstance("1", "");
        emotionFragment.setRootView(vEmotion);
        emotionFragment.setEditText(et_upload_text);
        emotionFragment.setButton(btnEmotion);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_emotion_view, emotionFragment);
        transaction.commit();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only the add cell reacts; its position becomes imageStartIndex for the coming batch.
        if ("1".equals(imagePaths.get(position))) {
            imageStartIndex = position;
            checkCameraPermission();
            emotionFragment.isEmotionVisible();
            hideEmotionView();
        }
    }

    private String[] permissions;

    private void checkCameraPermission() {
        if (permissions == null) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // Uses request code 210; the selector opens at once only when checkPermissions returns
        // true.
        if (PermissionHelper.checkPermissions(this, 210, permissions)) {
            openImageSelector();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        LogUtil.log("onPermissionGranted", perms.size() + " permissions granted.");
        // Opens the selector only when the granted count matches every requested permission; one
        // of two granted does nothing.
        if (permissions != null && perms.size() == permissions.length) {
            openImageSelector();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        LogUtil.log("onPermissionDenied", perms.size() + " permissions denied.");
        // REQ_PERMISSION ties this dialog to the recheck in onActivityResult.
        PermissionHelper.showPermissionDialog(this, getString(R.string.permission_camera), getString(R.string.permission_title),
                getString(android.R.string.ok), getString(android.R.string.cancel), null, REQ_PERMISSION);
    }

    public void compressImages(final List<String> path) {
        if (imageFileUtils == null) {
            imageFileUtils = new ImageFileUtils();
        }
        // Compression runs off the main thread; the results go onto the event bus and come back
        // through onEventMainThread as 1700 with the list, or as 1701.
        new Thread() {
            @Override
            public void run() {
                List<String> mCompressedImages = new ArrayList<>();
                for (int i = 0; i < path.size(); i++) {
                    String filePath = imageFileUtils.compressPath(path.get(i));
                    if (filePath != null) {
                        mCompressedImages.add(filePath);
                    } else {
                        // Keeps list positions aligned with the picked paths; uploadImage turns ""
                        // into a failure for that position.
                        mCompressedImages.add("");
                    }
                }
                if (!mCompressedImages.isEmpty()) {
                    EventBusHelper.getInstance().sendMessage(
                            1700, mCompressedImages);
                } else {
                    EventBusHelper.getInstance().sendMessage(
                            1701, 0);
                }
            }
        }.start();
    }

    /**
     * 显示选择频道重新刷新框
     */
    private void showChannelRetryDialog() {
        // Yes requests the channels again; cancel finishes the activity.
        ConfirmDialog.show(UploadActivity.this, "频道获取失败,确定是否重新获取?", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onClickYes() {
                loadChannels();
            }
        }, new ConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }

    private ImageFileUtils imageFileUtils;

    /**
     * 刷新图片列表
     */
    private void refreshImageList() {
        // Rebuilds the grid from localImgPaths keys 0..size-1 as file URIs, then appends the add
        // cell unless nine pictures are shown; nine paths give no add cell.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            imagePaths.clear();
        }
        LogUtil.log("upload", "localImgPathMap = " + localImgPaths.size());
        for (int i = 0; localImgPaths != null && i < localImgPaths.size(); i++) {
            Uri uri = Uri.fromFile(new File(localImgPaths.get(i)));
            imagePaths.add(uri.toString());
        }
        if (imagePaths.size() < 9) {
            imagePaths.add("1");
        }
        picturePathAdapter.notifyDataSetChanged();
    }
}
