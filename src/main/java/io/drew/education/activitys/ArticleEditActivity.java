package io.drew.education.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.OnOssFileUploadListener;
import io.drew.education.interfaces.OnPicChoosedListener;
import io.drew.education.service.bean.response.StsInfo;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OSSManager;
import io.drew.education.util.PictureSelectorHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.SoftKeyBoardListener;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone page for writing a forum post. An optional work picture arrives as a url under "url". The
 * pad twin is fragments_pad.ArticleEditFragment; both run {@link ArticleEditPage}.
 */
public class ArticleEditActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_edit;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        // android.R.id.content is the activity's content frame, so the page finds all its views
        // inside the inflated layout.
        ArticleEditPage page = new ArticleEditPage(this, findViewById(android.R.id.content), getIntent().getStringExtra("url"),
                new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
        page.setUp();
    }

    /**
     * The post editor: text, up to nine pictures (local picks are uploaded on publish) and the
     * publish button. After a successful post, event 10007 and the "action_new_article" broadcast
     * tell the article lists to reload.
     */
    public static class ArticleEditPage {
        /**
         * Caps the picture list and decides whether the grid still shows the trailing add cell.
         */
        public static final int MAX_IMAGES = 9;

        private final Activity activity;
        private final View root;
        private final Runnable onClose;
        /**
         * Shared by the grid and the upload chain: remote urls and local paths in display order; a
         * url passed in starts as the first item.
         */
        private final List<String> images = new ArrayList<>();
        private EditText et_content;
        private TextView btn_publish;
        private ImageAdapter imageAdapter;
        /**
         * Set before any async work starts and cleared on every ending: post success, post
         * failure, credential failure or upload failure. While it is set, publish() returns at
         * once.
         */
        private boolean publishing = false;

        public ArticleEditPage(Activity activity, View root, String url, Runnable onClose) {
            this.activity = activity;
            this.root = root;
            this.onClose = onClose;
            if (!TextUtils.isEmpty(url)) {
                images.add(url);
            }
        }

        public void setUp() {
            TextView title = root.findViewById(R.id.title);
            title.setText(StringUtil.getTranslate(R.string.publish_article));
            root.findViewById(R.id.relay_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose.run();
                }
            });
            et_content = root.findViewById(R.id.et_content);
            btn_publish = root.findViewById(R.id.btn_publish);
            btn_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    publish();
                }
            });
            RecyclerView recycleView_img = root.findViewById(R.id.recycleView_img);
            // Three columns, so nine pictures fill three full rows once the add cell is gone.
            recycleView_img.setLayoutManager(new GridLayoutManager(activity, 3));
            imageAdapter = new ImageAdapter();
            recycleView_img.setAdapter(imageAdapter);
        }

        private void pickImage() {
            PictureSelectorHelper.instance().choosePictureByGallery(activity, new OnPicChoosedListener() {
                @Override
                public void onResult(String imageSrc) {
                    // A pick arriving while nine pictures are held is dropped, so the list never
                    // exceeds MAX_IMAGES. The refresh also removes the add cell when the ninth is
                    // added.
                    if (!TextUtils.isEmpty(imageSrc) && images.size() < MAX_IMAGES) {
                        images.add(imageSrc);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        private void publish() {
            if (publishing) {
                return;
            }
            String content = et_content.getText().toString().trim();
            // A post needs text or at least one picture; text made only of whitespace counts as
            // empty because of the trim.
            if (TextUtils.isEmpty(content) && images.isEmpty()) {
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.enter_article_content));
                return;
            }
            SoftKeyBoardListener.hideInput(activity);
            publishing = true;
            boolean hasLocal = false;
            for (String s : images) {
                if (!isHttpUrl(s)) {
                    hasLocal = true;
                    break;
                }
            }
            // With only remote urls, no credentials or uploads are needed, and a copy of the list
            // is posted at once.
            if (!hasLocal) {
                addArticle(content, new ArrayList<>(images));
                return;
            }
            // Only code 0 leads on to uploading, starting at index 0 with an empty result list.
            // Any other code clears the flag and shows the upload-failed toast.
            OSSManager.instance().getRemoteInfoAsync(true, (code, msg, data) -> {
                if (code == 0) {
                    DialogHelper.showLoadingDialog();
                    uploadNext((StsInfo) data, content, new ArrayList<>(), 0);
                } else {
                    publishing = false;
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                }
            });
        }

        /**
         * Uploads the pictures one after the other, keeping their order; remote ones are kept as
         * they are.
         */
        private void uploadNext(StsInfo stsInfo, String content, List<String> done, int index) {
            // Reached once every index is handled, so done holds one url per picture in the
            // original order, e.g. [remote A, local B] becomes [A, uploaded url of B].
            if (index >= images.size()) {
                DialogHelper.cancelLoadingDialog();
                addArticle(content, done);
                return;
            }
            String path = images.get(index);
            // Remote entries are copied through without a network call, and the chain moves to the
            // next index at once.
            if (isHttpUrl(path)) {
                done.add(path);
                uploadNext(stsInfo, content, done, index + 1);
                return;
            }
            OSSManager.instance().upload(activity, stsInfo, getFileName(path), path, new OnOssFileUploadListener() {
                @Override
                public void onUploadSuccess(String url) {
                    // The rest runs on the UI thread because it touches views and the dialog. Each
                    // success starts the next upload, so only one upload is in flight at a time.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            done.add(url);
                            uploadNext(stsInfo, content, done, index + 1);
                        }
                    });
                }

                @Override
                public void onUploadFail() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One failure stops the whole chain and the urls gathered so far are
                            // dropped. Because images still holds the local paths, a later publish
                            // uploads every local file again.
                            publishing = false;
                            DialogHelper.cancelLoadingDialog();
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                        }
                    });
                }
            });
        }

        private void addArticle(String content, List<String> imageUrls) {
            JSONObject obj = new JSONObject();
            // If put fails, the error is only logged and the body is still sent with whatever
            // fields were already set.
            try {
                obj.put("content", content);
                obj.put("imageList", new JSONArray(imageUrls));
            } catch (JSONException e) {
                MyLog.e("发帖参数错误" + e.getMessage());
            }
            // The JSON text is sent as the request body with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            // On success the flag is cleared, lists are told to reload, and onClose runs, which
            // finishes the activity in this class.
            RetrofitUtil.getAppService().addArticle(body).enqueue(new BaseCallback<>(result -> {
                publishing = false;
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.publish_succ));
                EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_NEW_ARTICLE));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_new_article"));
                onClose.run();
            }, e -> {
                publishing = false;
                MyLog.e("发帖失败" + e.getMessage());
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.publish_fail));
            }));
        }

        /**
         * Only these two prefixes count as remote; any other string is treated as a local file
         * that must be uploaded.
         */
        private static boolean isHttpUrl(String s) {
            return s != null && (s.startsWith("http://") || s.startsWith("https://"));
        }

        /**
         * Same naming as the work uploads: fourm_(account)_(millis)_(file name).
         */
        private static String getFileName(String path) {
            // The account comes from the user_info store, with an empty default. Example: account
            // a1, path /sd/p/x.jpg and time 1700 give fourm_a1_1700_x.jpg.
            String account = LocalStorage.getMmkvByName("user_info").getString("account", "");
            int start = path.lastIndexOf("/");
            // A path with no slash is used whole as the file name.
            String fileName = start != -1 ? path.substring(start + 1) : path;
            return "fourm_" + account + "_" + System.currentTimeMillis() + "_" + fileName;
        }

        /**
         * The picked pictures, each with a delete button, followed by an add cell while fewer than
         * nine are picked.
         */
        private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private static final int TYPE_IMAGE = 1;
            private static final int TYPE_ADD = 2;

            @Override
            public int getItemCount() {
                // One extra slot for the add cell while under the cap: 4 pictures give 5 items, 9
                // pictures give 9.
                return images.size() < MAX_IMAGES ? images.size() + 1 : images.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Any position past the picture list can only be the single trailing add cell.
                return position < images.size() ? TYPE_IMAGE : TYPE_ADD;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                int layout = viewType == TYPE_IMAGE ? LayoutHelper.getLayoutId_item_img() : LayoutHelper.getLayoutId_item_img_add();
                View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                // A bare anonymous holder: child views are looked up again on each bind rather
                // than cached.
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (getItemViewType(position) == TYPE_ADD) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick(v)) {
                                pickImage();
                            }
                        }
                    });
                    return;
                }
                ImageView ivImg = holder.itemView.findViewById(R.id.iv_img);
                // The same string, remote url or local path, goes to the image loader; 5 is the
                // corner radius.
                GlideUtils.loadRoundCornerImg(activity, images.get(position), ivImg, 5);
                holder.itemView.findViewById(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at click time, since the bound position goes
                        // stale after earlier removals. The range check ignores clicks from a
                        // holder no longer bound to a picture.
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < images.size()) {
                            images.remove(pos);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
