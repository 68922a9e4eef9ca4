/* Stand-in for the account and payment service SDK's signed-in user (a sign-in service, not rebuilt here). */
package com.lanrato.h5gamessdk.model;

/**
 * Holds one lazily created, shared signed-in user, whose null value means nobody is signed in.
 */
public class UserInformation {
    private static UserInformation instance;

    private User mUser;

    public static UserInformation getInstance() {
        if (instance == null) {
            instance = new UserInformation();
        }
        return instance;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User user) {
        this.mUser = user;
    }

    public static class User {
        private final String uid;
        private final String login_account;

        public User(String uid, String login_account) {
            this.uid = uid;
            this.login_account = login_account;
        }

        public String getUid() {
            return uid;
        }

        public String getLogin_account() {
            return login_account;
        }
    }
}
