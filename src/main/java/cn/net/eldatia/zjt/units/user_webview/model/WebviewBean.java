/*
 * Holds one WvBean reference from cn.net.eldatia.zjt.model.IntroBean, not the nested type in
 * SchoolDetailsBean.
 */
package cn.net.eldatia.zjt.units.user_webview.model;

import cn.net.eldatia.zjt.model.IntroBean;

/**
 * 网页单元的构造参数：wv（html文本或url，model说明用哪个）
 */
public class WebviewBean {
    private IntroBean.WvBean wv;

    public IntroBean.WvBean getWv() {
        return wv;
    }

    public void setWv(IntroBean.WvBean wv) {
        this.wv = wv;
    }
}
