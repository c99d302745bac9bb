/*
 * One page of collected lectures. Each record wraps its lecture in a lecture field instead of
 * holding the lecture fields directly, so callers go through getLecture, which returns null unless
 * that field was set.
 */
package io.drew.education.service.bean.response;

import java.util.List;

/**
 * The data of GET /bf/collect/list (collectList).
 */
public class CollectionLectures {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private LectureBean lecture;

        public LectureBean getLecture() {
            return lecture;
        }

        public static class LectureBean {
            private String id;
            private String name;
            private String introduction;
            private String coverImage;
            /**
             * minAge and maxAge are separate ints, and nothing here checks that minAge does not
             * exceed maxAge.
             */
            private int minAge;
            private int maxAge;
            private String type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public int getMinAge() {
                return minAge;
            }

            public int getMaxAge() {
                return maxAge;
            }

            public String getType() {
                return type;
            }
        }
    }
}
