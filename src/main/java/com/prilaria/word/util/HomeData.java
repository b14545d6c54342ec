/*
 * Builds the three fixed help articles of the home tab as DataModel title and HTML pairs. page
 * wraps the given paragraphs in a single-content div and appends the same illustration, help link,
 * recommendation box and read-count line to every article, so each article has the same trailing
 * blocks.
 */
package com.prilaria.word.util;

import com.prilaria.word.entity.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The help articles of the home tab. Each page carries the blocks ArticleDetailActivity cleans:
 * a div.multi-box and a .reply-read (removed), an img (resized) and a link (href removed).
 */
public class HomeData {

    /**
     * An inline SVG picture in a data URI, shown 240 px wide, so it needs no network or file
     * access.
     */
    private static final String IMG = "<img style=\"width:240px\" src=\"data:image/svg+xml;utf8,"
            + "<svg xmlns='http://www.w3.org/2000/svg' width='240' height='160'>"
            + "<rect width='240' height='160' rx='12' fill='%23EAF2FF'/>"
            + "<rect x='70' y='20' width='100' height='120' fill='%23FFF' stroke='%234A7BF7' stroke-width='4'/>"
            + "<path d='M85 50h70M85 75h70M85 100h45' stroke='%234A7BF7' stroke-width='6'/></svg>\">";

    /**
     * Paragraphs are appended as raw HTML without escaping, so any markup in them is kept. Zero
     * paragraphs still yield the picture and the trailing blocks.
     */
    private static String page(String... paragraphs) {
        StringBuilder sb = new StringBuilder("<div class=\"single-content\">");
        for (String p : paragraphs) {
            sb.append("<p>").append(p).append("</p>");
        }
        return sb.append(IMG)
                .append("<p>更多用法见<a href=\"https://help.example/word\">使用帮助</a>。</p></div>")
                .append("<div class=\"multi-box\">相关推荐：文档扫描 | 文字识别 | 思维导图</div>")
                .append("<div class=\"reply-read\">阅读 1.2万 · 评论 36</div>")
                .toString();
    }

    /**
     * A new list is built on each call, so a caller can change it without affecting later calls.
     */
    public static List<DataModel> getData() {
        List<DataModel> list = new ArrayList<>();
        list.add(new DataModel("如何用手机扫描纸质文档", page(
                "1. 打开扫描页面，选择「文档扫描」。",
                "2. 把文档平放在光线充足的地方，镜头与纸面保持平行，轻点屏幕对焦后按下拍照键。",
                "3. 在裁剪页拖动四角贴合纸张边缘，需要时旋转 90°，点击保存，图片导出到本应用的图片目录。")));
        list.add(new DataModel("如何从图片中提取文字", page(
                "1. 在扫描页面选择「文字识别」，拍一张照片或从相册选一张图片。",
                "2. 识别完成后文字显示在编辑框里，可以直接修改。",
                "3. 点击复制或分享，把文字发到其他应用。文字清晰、没有反光时识别更准确。")));
        list.add(new DataModel("如何制作思维导图", page(
                "1. 在首页新建思维导图，中心节点为「主题内容」。",
                "2. 选中节点后添加子主题或同级主题；长按节点可以编辑或删除。",
                "3. 用撤销、重做修正操作；保存时输入标题，之后在「我的导图」中查看。")));
        return list;
    }
}
