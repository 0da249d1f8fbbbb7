/*
 * Plain pair of front and back HTML strings, both null until their setters are called.
 */
package cn.soldedor.lua.html;

public class ReviewHtmlData {
    private String frontHtml = null, backHtml = null;

    public String getBackHtml() {
        return backHtml;
    }

    public String getFrontHtml() {
        return frontHtml;
    }

    public void setBackHtml(String backHtml) {
        this.backHtml = backHtml;
    }

    public void setFrontHtml(String frontHtml) {
        this.frontHtml = frontHtml;
    }
}
