package com.fenrinor.asbroom;

/**
 * The room the user is in, as AudioRoomManager keeps it: its id and type, its cover, the IM group
 * its messages go through, the host's and the user's own uid, its password and its charm type.
 * Written with getters so Kotlin callers may read it either as roomId or as getRoomId().
 */
public class RoomSession {
    private String roomId;
    private int roomType;
    private String roomCoverImg;
    private String imGroupId = "";
    private String hostUid = "";
    private String meUid = "";
    private String roomPwd = "";
    private int charmType;
    /** The user's seat when joining (0: none). */
    private int userType;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public RoomSession(String roomId, int roomType, String roomCoverImg) {
        this.roomId = roomId;
        this.roomType = roomType;
        this.roomCoverImg = roomCoverImg;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomCoverImg() {
        return roomCoverImg;
    }

    public void setRoomCoverImg(String roomCoverImg) {
        this.roomCoverImg = roomCoverImg;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getHostUid() {
        return hostUid;
    }

    public void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public String getMeUid() {
        return meUid;
    }

    public void setMeUid(String meUid) {
        this.meUid = meUid;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public int getCharmType() {
        return charmType;
    }

    public void setCharmType(int charmType) {
        this.charmType = charmType;
    }
}
