/*
 * Drives the comment screen of case 1 against the server held by ServerTest. openComments reaches
 * that screen through the comment count on CaseDetailActivity, and the tests then check paging,
 * replying and posting, and a refused first load. Every tap or pull that reaches the network is
 * followed by StartApp.settle(), so the reply is applied before anything is asserted. Rows are
 * read by asking the list adapter for a freshly built view, so their texts can be checked without
 * laying out the list.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import static com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseTest.loginFrom;
import static com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseTest.openCase;
import static com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseTest.rows;
import static com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseTest.tapWithFinger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.valneria.aichegoTechnician.R;

import org.junit.Test;

import java.util.Map;

import standin.CaseApis;
import standin.ServerTest;
import standin.StandInServer;
import standin.StartApp;

public class CommentTest extends ServerTest {

    /** Opens case 1 and its comment list from the detail's "N条评论". */
    CommentActivity openComments() throws Exception {
        // openCase from CaseTest loads the detail for case id 1. The count asserted next pins the
        // fixture at nine comments, which the paging test splits into a first page of 8 and one
        // more.
        CaseDetailActivity detail = openCase(server, 1);
        assertEquals("9条评论", detail.commentCountText.getText().toString());
        detail.commentCountText.performClick();
        // settle() returns the activity the click started, so the cast fails if the count text
        // opened anything other than CommentActivity.
        return (CommentActivity) StartApp.settle();
    }

    @Test
    public void commentListShowsTheCaseAndPagesToItsEnd() throws Exception {
        CommentActivity comments = openComments();
        View screen = comments.getWindow().getDecorView();
        assertEquals("奥迪A4L 冷启动抖动的排查", text(screen, R.id.tv_title));
        assertEquals("2015-07-01", text(screen, R.id.tv_time));
        // rows(...) from CaseTest gives the ListView that the adapter assertions below read.
        ListView rows = rows(screen.findViewById(R.id.listView));
        assertEquals(8, rows.getAdapter().getCount());
        // A null convertView makes the adapter build a new row, so index 0 can be read even if the
        // list never drew it.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("案例很详细，收藏了", text(first, R.id.tv_comment));
        assertEquals("张师傅", text(first, R.id.tv_name));

        // The first pull up loads the second page, which holds only the ninth comment at index 8.
        // A second pull finds nothing: it only raises a toast and the count stays at 9.
        comments.onPullUpToRefresh();
        StartApp.settle();
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals("点火线圈老化是常见原因", text(rows.getAdapter().getView(8, null, rows), R.id.tv_comment));
        comments.onPullUpToRefresh();
        StartApp.settle();
        assertEquals("没有更多", toast());
        assertEquals(9, rows.getAdapter().getCount());
    }

    @Test
    public void replyAsksToLogInThenRepliesToTheCommentAndPostsANewOne() throws Exception {
        CommentActivity comments = openComments();
        ListView rows = rows(comments.findViewById(R.id.listView));
        // loginFrom starts from the first row's reply link while logged out and goes through
        // login, leaving the user on this screen.
        loginFrom(comments, rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_reply));
        // The box gets focus from a touch sent by tapWithFinger. The focus check shows that the
        // screen takes input once the user is logged in.
        tapWithFinger(comments.commentEditText);
        assertTrue(comments.commentEditText.isFocused());

        // Replying to row 0 fills the box with "//@", the commenter's name, ":" and that comment's
        // text, and it makes the send button visible.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_reply).performClick();
        assertEquals("//@张师傅:案例很详细，收藏了", comments.commentEditText.getText().toString());
        assertEquals(View.VISIBLE, comments.sendButton.getVisibility());
        comments.commentEditText.append(" 同意");
        comments.sendButton.performClick();
        StartApp.settle();
        assertEquals("评论成功", toast());
        // After a post the list holds 8 rows again, even though the server now has ten comments,
        // and the new reply sits at row 0.
        assertEquals(8, rows.getAdapter().getCount()); // the list starts again from its first page
        assertEquals("//@张师傅:案例很详细，收藏了 同意", text(rows.getAdapter().getView(0, null, rows), R.id.tv_comment));
        // comments.get(0) is the latest post, as the second check below confirms. Its parent of 9
        // is the id of the comment that was replied to.
        Map<String, Object> reply = CaseApis.of(server).comments.get(0);
        assertEquals(9, reply.get("parent"));

        // Replacing the text drops the "//@" prefix, so the next post is a plain comment with
        // parent 0.
        comments.commentEditText.setText("火花塞也换了");
        comments.sendButton.performClick();
        StartApp.settle();
        assertEquals("火花塞也换了", text(rows.getAdapter().getView(0, null, rows), R.id.tv_comment));
        assertEquals(0, CaseApis.of(server).comments.get(0).get("parent"));
    }

    @Test
    public void pullsAfterARefusedFirstLoadAskForNothing() throws Exception {
        // Every comment_list request now answers with status 0 and a message. The screen shows its
        // own generic toast instead of the server's message.
        server.apis.put("case.comment_list", r -> StandInServer.reply(0, "服务器忙", null));
        CaseDetailActivity detail = openCase(server, 1);
        detail.commentCountText.performClick();
        CommentActivity comments = (CommentActivity) StartApp.settle();
        assertEquals("服务器异常...", toast());
        // Clearing the call log means the final check counts only requests made by the two pulls.
        server.calls.clear();
        comments.onPullDownToRefresh();
        comments.onPullUpToRefresh();
        StartApp.settle();
        // After a refused first load, neither a pull down nor a pull up sends a request.
        assertTrue(server.calls.isEmpty());
    }
}
