/*
 * Shows one tile per classroom user in a RecyclerView, sizing each tile to a grid chosen by the
 * user count and attaching local or remote video. onCreateViewHolder builds a fresh RtcVideoView
 * for every item. convert first lets the holder size the tile and set the name, then chooses the
 * video setup from the user's video flag and whether the uid equals localUid. Tile sizes come from
 * the RecyclerView's current width and height, so they are only meaningful once it has been laid
 * out.
 */
package io.drew.education.classroom.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.classroom.bean.user.User;
import io.drew.education.classroom.mediator.VideoMediator;
import io.drew.education.classroom.widget.RtcVideoView;
import io.drew.education.util.StringUtil;

import java.util.List;

/**
 * 视频适配器
 */
public class ClassVideoAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * Container whose measured width and height are divided among the tiles.
     */
    private RecyclerView mRecyclerView;
    /**
     * Compared with each user's uid to pick the local preview and to add the name suffix.
     */
    private int localUid;

    public ClassVideoAdapter(RecyclerView mRecyclerView, int localUid, List<User> datas) {
        super(R.layout.item_room_student, datas);
        this.mRecyclerView = mRecyclerView;
        this.localUid = localUid;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item gets the same kind of view, initialised from
        // item_room_student.
        RtcVideoView rtcVideoView = new RtcVideoView(getContext());
        rtcVideoView.init(R.layout.item_room_student);
        return new ViewHolder(rtcVideoView);
    }

    @Override
    protected void convert(BaseViewHolder helper, User user) {
        // The cast holds because onCreateViewHolder always returns the inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) helper;
        viewHolder.convert(user);
        // Only video == 1 attaches a video stream; any other value shows the no-camera state.
        if (user.video == 1) {
            //说明是视频通话
            if (user.uid == localUid) {
                //说明是本地预览画面
                VideoMediator.setupLocalVideo(viewHolder.view, user);
            } else {
                VideoMediator.setupRemoteVideo(viewHolder.view, user);
            }
        } else {
            viewHolder.view.setNoCamera();
        }
    }

    class ViewHolder extends BaseViewHolder {
        public RtcVideoView view;

        ViewHolder(RtcVideoView itemView) {
            super(itemView);
            view = itemView;
            // A non-recyclable holder is not handed to another position, so a tile's video view
            // stays with the user it was set up for.
            setIsRecyclable(false);
        }

        void convert(User user) {
            //动态改变行列参数
            RelativeLayout relay_video = getView(R.id.relay_video);
            ViewGroup.LayoutParams layoutParams = relay_video.getLayoutParams();
            // Picks tile size from the total user count. For example, with 5 users in a 1080x600
            // list, positions 0 and 1 get 540x300 and positions 2 to 4 get 360x300. Counts of 0 or
            // above 8 match no case and leave the params as they are.
            switch (getData().size()) {
                case 1: {
                    layoutParams.width = mRecyclerView.getWidth();
                    layoutParams.height = mRecyclerView.getHeight();
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
                case 2: {
                    layoutParams.width = mRecyclerView.getWidth() / 2;
                    layoutParams.height = mRecyclerView.getHeight();
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
                case 3: {
                    // With three users, all tiles are half width; the first spans the full height
                    // and the other two get half height.
                    if (getAdapterPosition() == 0) {
                        //2*1
                        layoutParams.height = mRecyclerView.getHeight();
                    } else {
                        //2*2
                        layoutParams.height = mRecyclerView.getHeight() / 2;
                    }
                    layoutParams.width = mRecyclerView.getWidth() / 2;
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
                case 4: {
                    layoutParams.width = mRecyclerView.getWidth() / 2;
                    layoutParams.height = mRecyclerView.getHeight() / 2;
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
                case 5: {
                    //2*3
                    if (getAdapterPosition() < 2) {
                        layoutParams.width = mRecyclerView.getWidth() / 2;
                    } else {
                        layoutParams.width = mRecyclerView.getWidth() / 3;
                    }
                    layoutParams.height = mRecyclerView.getHeight() / 2;
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
                case 6: {
                    //2*3
                    layoutParams.width = mRecyclerView.getWidth() / 3;
                    layoutParams.height = mRecyclerView.getHeight() / 2;
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
                case 7: {
                    //2*4
                    if (getAdapterPosition() < 3) {
                        layoutParams.width = mRecyclerView.getWidth() / 3;
                    } else {
                        layoutParams.width = mRecyclerView.getWidth() / 4;
                    }
                    layoutParams.height = mRecyclerView.getHeight() / 2;
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
                case 8: {
                    //2*4
                    layoutParams.width = mRecyclerView.getWidth() / 4;
                    layoutParams.height = mRecyclerView.getHeight() / 2;
                    relay_video.setLayoutParams(layoutParams);
                }
                break;
            }
            // The local user's name gets the translated R.string.me2 suffix.
            if (user.uid == localUid) {
                view.setName(user.account + StringUtil.getTranslate(R.string.me2));
            } else {
                view.setName(user.account);
            }
        }
    }
}
