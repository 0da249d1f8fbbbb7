/*
 * A user's class group with ids held as ints, unlike GroupInfo, which keeps group_id and master_id
 * as Strings.
 */
package cn.soldedor.base.dbentrys;

public class UserGroupInfo {

    public int status;
    public int groupId;
    public int masterId;
    public String school;
    public String grade;
    public String classes;
    public String book;
    public int memberCount;
    public int canJoin;
    public String region;

}
