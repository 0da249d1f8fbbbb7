/*
 * Holds one recommended app's icon URL, name, download address and summary.
 */
package cn.soldedor.base.dbentrys;

/**
 *
 *　推荐应用
 *
 */
public class RecommendAppInfo {
    public String icon; //url
    public String title;//应用名
    public String durl;//应用地址
    public String summary; 
  }
