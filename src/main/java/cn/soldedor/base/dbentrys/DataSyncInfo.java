/*
 * Holds one serialized table row queued for sync, with its model name, table name, timestamp and
 * upload status.
 */
package cn.soldedor.base.dbentrys;

public class DataSyncInfo {

    public String modelName;  //模型名称
    public String headName; //主表名
    public String dataKey;  //序列化后的表字段名称
    public String dataValue;  //序列化后的表数据
    public String ts;  //同步时间戳
    public int status; // 上传状态

}
