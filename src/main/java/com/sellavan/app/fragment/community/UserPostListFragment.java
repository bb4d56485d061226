/*
 * Shows one user's posts in a paged RecyclerView. The first page arrives from outside through
 * onPostsLoaded, which records listType and userId and derives currentPage. Scrolling to the last
 * row while idle requests the next page through UserCenterHandler. Results come back as Messages
 * to onEventMainThread, which dispatches on msg.what. The hasMore and loading flags gate these
 * scroll-triggered requests; currentPage is raised before each request and lowered again when the
 * load returns nothing or fails. When listType equals 1 at the time initView runs, a long press
 * offers to delete a post through PostDetailHandler, and clickedPosition remembers which row to
 * remove once the deletion succeeds.
 */
package com.sellavan.app.fragment.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.community.ComShowMoodActivity;
import com.sellavan.app.bean.community.CommPostBean;
import com.sellavan.app.bean.community.PostMoreBean;
import com.sellavan.app.community.PostDetailHandler;
import com.sellavan.app.community.UserCenterHandler;
import com.sellavan.app.emotion.CommPostAdapter;
import com.sellavan.app.fragment.BaseFragment;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.ui.listener.ItemLongClickListener;
import com.sellavan.app.ui.listener.OnItemClickListener;
import com.sellavan.app.util.AnalyticsHelper;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.ToastHelper;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPostListFragment extends BaseFragment implements OnItemClickListener,
        ItemLongClickListener {


    private UserCenterHandler postService;
    private PostDetailHandler requestService;
    private final static String TAG = UserPostListFragment.class.getSimpleName();
    RecyclerView recyclerView;
    private CommPostAdapter postAdapter;
    private ToastHelper<FragmentActivity> toaster;
    private FragmentActivity activity;
    private Map<String, String> requestParams;
    /**
     * Page number sent as the "page" parameter. It starts at 0 and is reset by onPostsLoaded from
     * the size of the initial list.
     */
    private int currentPage;
    private int pageSize;
    private int listType;
    private String userId;
    /**
     * Holds -1 until a long press, and then the row that removePostAt will remove.
     */
    private int clickedPosition = -1;
    /**
     * True while another page may exist; the scroll listener only loads more when this is set.
     */
    private boolean hasMore = false;
    /**
     * Set while a page request is in flight so that repeated idle scroll events do not send
     * duplicate requests.
     */
    private boolean loading = false;

    public UserPostListFragment() {
        requestParams = new HashMap<>();
        currentPage = 0;
        pageSize = 10;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new ToastHelper<>(activity);
        LogUtil.log("hasMore onCreate", "" + hasMore);

        postService = UserCenterHandler.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppInitializer.logEvent(TAG);

        activity = null;
    }

    public void onEventMainThread(Message msg) {
        // Messages that arrive while the fragment is not visible to the user are dropped without
        // being handled.
        if (!getUserVisibleHint()) {
            return;
        }
        switch (msg.what) {
            // more posts loaded
            case 1761:
                onMoreLoaded(msg);
                break;
            // loading more posts failed
            case 1762:
                onLoadMoreError(msg);
                break;
            // deleting a post failed
            case 1586:
                onDeleteFailed(msg);
                break;
            // post deleted
            case 1585:
                removePostAt();
                break;
            // no more data
            case 1760:
                onNoMoreData();
                break;
        }
    }

    private void onNoMoreData() {
        // 请求未获取数据
        LogUtil.log("loadMore", "loadMore 加载无数据...");
        loading = false;
        hasMore = false;
        // Undoes the increment made by the scroll listener, so the next request asks for the same
        // page again.
        currentPage--;
        postAdapter.setFooterState(true, false);
    }

    private void removePostAt() {
        try {
            // Removes the row recorded at the long press. Any exception is caught and printed, for
            // example when no long press has yet set clickedPosition.
            postAdapter.removeItem(clickedPosition);
            postAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmDelete(final String postId) {
        new AlertDialog.Builder(activity).setMessage("确定删除此吱吱吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePost(postId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void requestPosts() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        // Each call overwrites the previous values in the shared map, so only the current page,
        // size and user are sent.
        requestParams.put("page", "" + currentPage);
        requestParams.put("page_size", "" + pageSize);
        requestParams.put("user_id", userId);
        requestParams.put("ver", "20.0");

        // The request does not return the posts here; its outcome arrives later as a Message in
        // onEventMainThread.
        postService.send("GET", "c=ugc&a=getUserPostList2", requestParams, TAG);
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        try {
            List<CommPostBean> list = postAdapter.getItems();
            if (list == null || position < 0 || position >= list.size()) {
                return;
            }
            CommPostBean bean = list.get(position);
            confirmDelete(bean.getPost_id());
            // The dialog does not block, so the position is recorded right after the dialog is
            // shown and before the user confirms the deletion.
            clickedPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHasMore(boolean hasMore) {
        LogUtil.log("hasMore setHasMore", "" + hasMore);
        this.hasMore = hasMore;
    }

    public void onPostsLoaded(List<CommPostBean> postsInfo, int listType, String userId) {
        this.listType = listType;
        this.userId = userId;
        if (postsInfo != null) {
            postAdapter.setItems(postsInfo);
            postAdapter.notifyDataSetChanged();

            // Which footer state is shown depends on the hasMore value given earlier through
            // setHasMore.
            if (hasMore) {
                postAdapter.setFooterState(false, true);
            } else {
                postAdapter.setFooterState(true, false);
            }

            // pages already shown, derived from the initial list
            currentPage = postsInfo.size() / pageSize;
        }
    }

    private void deletePost(final String postId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        if (requestService == null) {
            requestService = PostDetailHandler.create();
        }
        requestService.send("POST", "c=ugc&a=delPost", params, TAG);
    }

    private void onDeleteFailed(Message msg) {
        // An arg1 of 1 selects the first message text; any other arg1, or a null msg, selects the
        // second.
        if (msg != null && msg.arg1 == 1) {
            toaster.showToast("删除帖子失败，请检查网络！");
        } else {
            toaster.showToast("删除帖子失败啦，请稍后重试！");
        }
    }

    private void onMoreLoaded(Message msg) {
        loading = false;
        Object objMsg = msg.obj;
        if (objMsg != null) {
            PostMoreBean postMoreBean = (PostMoreBean) objMsg;
            // Compares the page just loaded with total_page from the response: page 2 of 5 keeps
            // hasMore true, while page 5 of 5 clears it and shows the end footer.
            if (currentPage < postMoreBean.getPageBean().getTotal_page()) {
                hasMore = true;
                postAdapter.setFooterState(false, false);
            } else {
                hasMore = false;
                postAdapter.setFooterState(true, false);
            }
            postAdapter.addItems(postMoreBean.getPostbeans());
        }
    }

    @Override
    protected void initView(View rootView) {
        postAdapter = new CommPostAdapter(null);
        // The side of the square images is the screen width minus the common_space_xl dimension;
        // for example, a 1080 px screen and a 40 px dimension give 1040.
        int imgSize = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.common_space_xl);
        postAdapter.setImageSize(imgSize, imgSize);
        // The casts pick which setListener overload receives this fragment.
        postAdapter.setListener((OnItemClickListener) this);
        // Long-press deletion is wired only when listType is already 1 at this point.
        if (listType == 1) {
            postAdapter.setListener((ItemLongClickListener) this);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Image loading is paused while the list moves and resumed once it settles.
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().pause();
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // Despite its name, first holds the last visible position. With 10 items, reaching
                // position 9 satisfies first >= total - 1 and triggers a load.
                int first = layoutManager.findLastVisibleItemPosition();
                int visibleCount = layoutManager.getChildCount();
                int total = layoutManager.getItemCount();
                if (hasMore && !loading && visibleCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && (first >= total - 1)) {
                    // loading is set and the page counter raised before the request is sent;
                    // onMoreLoaded, onNoMoreData and onLoadMoreError clear loading, and the last
                    // two also lower the counter.
                    loading = true;
                    postAdapter.setFooterState(true, true);
                    // Scrolls to the last adapter position so the loading footer is in view.
                    recyclerView.scrollToPosition(postAdapter.getItemCount() - 1);
                    currentPage++;
                    requestPosts();
                }

            }
        });
        recyclerView.setAdapter(postAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_list_view;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        try {
            List<CommPostBean> list = postAdapter.getItems();
            if (list == null || position < 0 || position >= list.size()) {
                return;
            }

            CommPostBean bean = list.get(position);
            String postId = bean.getPost_id();
            Map<String, Object> postsEventValue = new HashMap<>();
            postsEventValue.put(getString(R.string.key_zizi_post_id), postId);
            AnalyticsHelper.trackEvent(activity, R.string.eventid_zizi_post_detail, R
                    .string.label_zizi_own_post_list, postsEventValue);

            Intent it = new Intent(activity, ComShowMoodActivity.class);
            it.putExtra("postId", postId);
            // The post id travels in the "postId" extra, and the detail screen is started with
            // request code 1.
            startActivityForResult(it, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadMoreError(Message msg) {
        loading = false;
        LogUtil.log("loadMore processMoreRequestErrorView", "loadMore 加载失败...");
        // Reverts the optimistic increment so that the next scroll retries the same page.
        currentPage--;
        postAdapter.setFooterState(false, false);
        Object objMsg = msg.obj;
        if (objMsg != null) {
            // For this message, msg.obj carries the error text that is shown as a toast.
            toaster.showToast((String) objMsg);
        }
    }

}
