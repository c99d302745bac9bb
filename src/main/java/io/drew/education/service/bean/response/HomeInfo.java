/*
 * Home screen data: banners, lectures, teachers, works, audition entries and an about-us block.
 * BannerListBean and LectureListBean also serve alone as the list elements of two other endpoints.
 * workList reuses WorksInfo.ListBean instead of a type of its own. aboutUs stays an untyped map,
 * so its keys and value types are known only where it is read.
 */
package io.drew.education.service.bean.response;

import java.util.List;
import java.util.Map;

/**
 * The data of GET /forum/article/banner (getArticlesBanner), as List<HomeInfo.BannerListBean>; GET /bf/home/index (getHomeInfo); GET /bf/home/lectures/flush (getLecturesFlush), as List<HomeInfo.LectureListBean>.
 */
public class HomeInfo {
    private List<BannerListBean> bannerList;
    private List<LectureListBean> lectureList;
    private List<TeacherListBean> teacherList;
    private List<WorksInfo.ListBean> workList;
    private List<AuditionListBean> auditionList;
    /**
     * Values are plain Object, so each read needs a cast, which throws ClassCastException if the
     * value has another type.
     */
    private Map<String, Object> aboutUs;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<LectureListBean> getLectureList() {
        return lectureList;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public List<WorksInfo.ListBean> getWorkList() {
        return workList;
    }

    public List<AuditionListBean> getAuditionList() {
        return auditionList;
    }

    public Map<String, Object> getAboutUs() {
        return aboutUs;
    }

    public static class BannerListBean {
        private String image;
        /**
         * param and afterOpen are raw strings; nothing here interprets them.
         */
        private String param;
        private String afterOpen;

        public String getImage() {
            return image;
        }

        public String getParam() {
            return param;
        }

        public String getAfterOpen() {
            return afterOpen;
        }
    }

    /**
     * Unlike Lectures.RecordsBean, it carries isLocked and age bounds but no language, so the two
     * record types are not interchangeable.
     */
    public static class LectureListBean {
        private String id;
        private String name;
        private String coverImage;
        private String lectureTheme;
        private int minAge;
        private int maxAge;
        private int isLocked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getLectureTheme() {
            return lectureTheme;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }

        public int getIsLocked() {
            return isLocked;
        }
    }

    public static class TeacherListBean {
        private String id;
        private String nickname;
        /**
         * no is an int while id is a String, so the two cannot be compared directly.
         */
        private int no;
        private String headImage;
        private String title;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNo() {
            return no;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Shares image and param with a banner, but adds a title and has no afterOpen.
     */
    public static class AuditionListBean {
        private String image;
        private String title;
        private String param;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getParam() {
            return param;
        }
    }
}
