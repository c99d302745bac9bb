/*
 * Result of signing in or refreshing a session: the access and refresh tokens, the user with their
 * students, and two account flags. UserBean nests StudentListBean, which nests VipListBean. All
 * three are Serializable, so the whole user graph serializes together. Setters exist only for user
 * and for the profile fields phone, areaCode, nickname, headImage and pwdUpdate. Those are the
 * only values the client can replace after the object is built.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of POST /account/auth/phone/pwd (loginWithPassword); POST /account/auth/phone (loginByPhone); POST /account/auth/refresh (reFreshToken); GET /account/user/info (getUserInfo), as AuthInfo.UserBean.
 */
public class AuthInfo {
    private String token;
    private String refreshToken;
    /**
     * setUser replaces the whole user. getUser returns that same object, so edits made through its
     * setters are seen here as well.
     */
    private UserBean user;
    private boolean hasCourse;
    private int isNew;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public int getIsNew() {
        return isNew;
    }

    public static class UserBean implements Serializable {
        private String id;
        private String phone;
        /**
         * Held as an int, so a dialling code keeps no leading zeros or plus sign.
         */
        private int areaCode;
        private String nickname;
        private String realName;
        private String headImage;
        /**
         * A boxed Integer, unlike the other numbers here, so it can be null. Unboxing getPwdUpdate
         * into an int without a null check throws NullPointerException.
         */
        private Integer pwdUpdate;
        private int hadHuaLeMeVip;
        private List<StudentListBean> studentList;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(int areaCode) {
            this.areaCode = areaCode;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealName() {
            return realName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public Integer getPwdUpdate() {
            return pwdUpdate;
        }

        public void setPwdUpdate(Integer pwdUpdate) {
            this.pwdUpdate = pwdUpdate;
        }

        public int getHadHuaLeMeVip() {
            return hadHuaLeMeVip;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        /**
         * Serializable, which UserBean's studentList needs in order to serialize; id and userId
         * are strings while no is an int.
         */
        public static class StudentListBean implements Serializable {
            private String id;
            private int no;
            private String userId;
            private String realName;
            private String nickname;
            private String avatar;
            private String directorName;
            private int gender;
            private List<VipListBean> vipList;

            public String getId() {
                return id;
            }

            public int getNo() {
                return no;
            }

            public String getUserId() {
                return userId;
            }

            public String getRealName() {
                return realName;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getDirectorName() {
                return directorName;
            }

            public int getGender() {
                return gender;
            }

            public List<VipListBean> getVipList() {
                return vipList;
            }

            /**
             * Both fields are kept as strings; nothing here parses createTime.
             */
            public static class VipListBean implements Serializable {
                private String createTime;
                private String directorId;

                public String getCreateTime() {
                    return createTime;
                }

                public String getDirectorId() {
                    return directorId;
                }
            }
        }
    }
}
