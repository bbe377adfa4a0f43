/*
 * Route path strings for page navigation, grouped into nested classes by feature. Each path joins
 * its group's private root with a suffix: Main.payPath is "/app/pay". All of them are compile-time
 * constants, so Java inlines them into calling classes, and those classes must be recompiled when
 * a value changes.
 */
package com.quararen.base.cons;

/**
 * @ClassName RouterConstant.java
 * @Description 路径跳转常量
 */
public class RouterConstant {

    /**
     * 业务主页面跳转
     * */
    public static class Main{
        /**
         * Private so callers only ever use complete paths. The root segment is what ARouter takes
         * as a path's group by default, so every path in one class shares a group.
         */
        private static final String rootPath = "/app";
        public static final String mainPath = rootPath + "/main";
        public static final String payPath = rootPath + "/pay";
        /** ARouter's DegradeService: told of the paths that no class declares. */
        public static final String degradePath = rootPath + "/degrade";
    }

    /**
     * 业务 收入
     * */
    public static class InCome {
        /**
         * Income pages: balancePath is "/income/balance".
         */
        private static final String rootPath = "/income";
        public static final String balancePath = rootPath + "/balance";
        public static final String payHistoryPath = rootPath + "/payHistory";
    }

    /**
     * 业务 个人中心
     * */
    public static class User{
        /**
         * Personal-centre pages, all under "/userCenter". Suffixes keep their exact case, and
         * userHomepagePath is all lowercase: "/userCenter/userhomepage".
         */
        private static final String rootPath = "/userCenter";

        public static final String settingPath = rootPath + "/setting";
        public static final String accountSettingPath = rootPath + "/accountSetting";
        public static final String feedbackPath = rootPath + "/feedback";
        public static final String aboutPath = rootPath + "/about";
        public static final String adolescentModelPath = rootPath + "/adolescentModel";
        public static final String identityAuthenticationPath = rootPath + "/identityAuthentication";
        public static final String examinePath = rootPath + "/examine";
        public static final String authenticationDetailsPath = rootPath + "/authenticationDetails";
        public static final String phoneBindPath = rootPath + "/phoneBind";
        public static final String phoneChangePath = rootPath + "/phoneChange";
        public static final String pwdSettingPath = rootPath + "/pwdSetting";
        public static final String editInfoPath = rootPath + "/editInfo";
        public static final String dressPath = rootPath + "/dress";
        public static final String nobleCenterPath = rootPath + "/nobleCenter";
        public static final String giftHistoryPath = rootPath + "/giftHistory";
        public static final String levelPath = rootPath + "/level";
        public static final String friendPath = rootPath + "/friend";
        public static final String accountManagePath = rootPath + "/accountManage";
        public static final String accountLogoffPath = rootPath + "/accountLogoff";
        public static final String perfectInfoPath = rootPath + "/perfectInfo";
        public static final String adolescentModelPwdPath = rootPath + "/adolescentModelPwd";
        public static final String userHomepagePath = rootPath + "/userhomepage";
    }

    /**
     * 直播间
     * */
    public static class Room{
        /**
         * Live-room pages. liveRoomActivityPath keeps its capitals, giving
         * "/liveroom/LiverLiveRoomActivity", and a lookup must match that exactly.
         */
        private static final String rootPath = "/liveroom";
        public static final String liveRoomActivityPath = rootPath + "/LiverLiveRoomActivity";
        public static final String roomClosingPath = rootPath + "/roomClosing";
        public static final String sendRedPacketPath = rootPath + "/sendRedPacket";
        public static final String createRoomPath = rootPath + "/createRoom";
        public static final String musicPath = rootPath + "/music";
        public static final String roomUsersPath = rootPath + "/roomUsers";
        public static final String switchRoomBgPath = rootPath + "/switchRoomBg";
    }

    /**
     * 登陆页面
     * */
    public static class Login{
        /**
         * The suffix repeats the root, giving "/login/login".
         */
        private static final String rootPath = "/login";
        public static final String loginPath = rootPath + "/login";
    }

    /**
     * 搜索
     * */
    public static class Search{
        /**
         * Likewise "/search/search".
         */
        private static final String rootPath = "/search";
        public static final String searchPath = rootPath + "/search";
    }

    /**
     * 排行榜
     * */
    public static class Rank{
        /**
         * Likewise "/rank/rank".
         */
        private static final String rootPath = "/rank";
        public static final String rankPath = rootPath + "/rank";
    }

    /**
     * 聊天
     * */
    public static class C2CMsg{
        /**
         * Chat pages under "/c2cmsg". chatPath and chat2Path are separate routes: "/c2cmsg/chat"
         * and "/c2cmsg/chat2".
         */
        private static final String rootPath = "/c2cmsg";

        public static final String chatPath = rootPath + "/chat";
        public static final String chat2Path = rootPath + "/chat2";
        public static final String systemPath = rootPath + "/system";
        public static final String msgChatPath = rootPath + "/msgchat";
        public static final String msgChatListPath = rootPath + "/msgchatlist";
    }

    /**
     * "/ggc/selectionskills" and "/ggc/agree".
     */
    public static class GGC{
        private static final String rootPath = "/ggc";
        public static final String selectionSkillsPath = rootPath + "/selectionskills";
        public static final String agreePath = rootPath + "/agree";
    }

    /**
     * 公共
     * */
    public static class BASE{
        /**
         * Shared pages. webPath here is "/common/web", distinct from ZS_WEB.webPath although the
         * field name is the same.
         */
        private static final String rootPath = "/common";
        public static final String webPath = rootPath + "/web";
        public static final String agreementPath = rootPath + "/agreement";
    }

    /**
     * 房间列表
     * */
    public static class ROOMLIST{
        /**
         * "/roomlist/radio".
         */
        private static final String rootPath = "/roomlist";
        public static final String radioPath = rootPath + "/radio";
    }

    /**
     * 守护
     * */
    public static class GUARD{
        /**
         * "/guard/guard" and "/guard/guardRank".
         */
        private static final String rootPath = "/guard";
        public static final String guardPath = rootPath + "/guard";
        public static final String guardRankPath = rootPath + "/guardRank";
    }

    public static class FRIENDS{
        /**
         * The root is "/broadcast", not the class name, so makingFriendsPath is
         * "/broadcast/makingFriends".
         */
        private static final String rootPath = "/broadcast";
        public static final String makingFriendsPath = rootPath + "/makingFriends";
    }

    public static class MATCH{
        /**
         * "/match/matchSucceed".
         */
        private static final String rootPath = "/match";
        public static final String matchSucceedPath = rootPath + "/matchSucceed";
    }

    public static class ZS_WEB{
        /**
         * Gives "/zs/web"; callers pick it over BASE.webPath by naming the class.
         */
        private static final String rootPath = "/zs";
        public static final String webPath = rootPath + "/web";
    }

}
