package com.elmetra.kids.net.data;

/**
 * The signed-in user as the user centre returns it (/user/info). The IM token and the avatar are
 * read as fields, the rest through getters.
 */
public class UserData {
    private String id;
    private String mobile;
    private String nickname;
    public String avatar;
    public String rong_token;
    private Account account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * The user's account: user_id is the id every watch and TCP call sends; balance is kept as the
     * server's text and parsed where it is shown or compared.
     */
    public static class Account {
        private String user_id;
        public String balance;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
