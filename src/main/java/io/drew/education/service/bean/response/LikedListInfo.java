package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /forum/my/be/like/messages (getlikedList).
 * The likes the user's articles received, one page; the items are shaped like the comment messages.
 */
public class LikedListInfo {
    private List<CommentedListInfo.RecordsBean> records;
    private int pages;

    public List<CommentedListInfo.RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }
}
