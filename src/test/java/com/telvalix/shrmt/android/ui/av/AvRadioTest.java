/*
 * Tests RmShAvRadioActivity using the helpers of AvTestSupport. The first row of the radio module
 * page is tapped, the intent it starts is launched as a separate activity, and each test waits
 * until the programme list has rows. playing gives the title the player holds and press clicks a
 * player control and then runs the looper. One test checks the header, the order of the
 * programmes, play and pause with their labels, and a row's own play button; the other checks that
 * previous and next wrap around the three programmes.
 */
package com.telvalix.shrmt.android.ui.av;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The audio player job: an audio row opens its programme list with the player; play and pause;
 * previous and next, which wrap around at the ends of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AvRadioTest extends AvTestSupport {

    /**
     * shown works as an out-parameter: slot 0 gets the tapped row's Content, so the caller can
     * compare the player's header with it.
     */
    private RmShAvRadioActivity openFirstAudioChannel(Content[] shown) {
        RmShAvFragment av = launchAvTab();
        RmShAvContentFrag radio = page(av, PAGE_RADIO);
        // The row's data is read before the tap, while the radio page is still current.
        shown[0] = AvTestSupport.<Content>rows(radio.mRecyclerView).get(0);
        tapRow(radio.mRecyclerView, 0);
        // nextStarted fails the test unless the last intent asked for RmShAvRadioActivity.
        Intent intent = nextStarted(av.getActivity(), RmShAvRadioActivity.class);
        RmShAvRadioActivity player = launch(RmShAvRadioActivity.class, intent);
        // The programmes load after the activity is up, so the test polls for up to 15 s.
        idleMainUntil(() -> player.mRecyclerView.getAdapter().getItemCount() > 0, 15_000);
        return player;
    }

    private static String playing(RmShAvRadioActivity player) {
        Content content = player.mPlayer.getCurrentContent();
        // Gives null when the player has no current content.
        return content == null ? null : content.getTitle();
    }

    private static void press(RmShAvRadioActivity player, int id) {
        // The control is looked up inside the player view by its id.
        player.mPlayer.findViewById(id).performClick();
        idle();
    }

    @Test
    public void audioRowOpensThePlayerWithItsProgrammesThatPlaysAndPauses() {
        Content[] shown = new Content[1];
        RmShAvRadioActivity player = openFirstAudioChannel(shown);
        assertEquals(shown[0].getTitle(), player.mTvTitle.getText().toString());
        assertEquals(shown[0].getSummary(), player.mTvContent.getText().toString());
        // 新闻广播's programmes, newest first
        List<Content> programmes = AvTestSupport.<Content>rows(player.mRecyclerView);
        assertEquals(Arrays.asList("早间新闻", "午间新闻", "晚间新闻"),
                Arrays.asList(programmes.get(0).getTitle(), programmes.get(1).getTitle(), programmes.get(2).getTitle()));

        // play: the first programme plays and pause shows instead of play
        press(player, R.id.iv_click_start_play);
        // Playback starts asynchronously, so the test waits for the playing state.
        idleMainUntil(() -> player.mPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 10_000);
        assertEquals("早间新闻", playing(player));
        // The label is the status text, two spaces and then the programme title.
        assertEquals("正在收听...  早间新闻", ((TextView) player.mPlayer.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(View.GONE, player.mPlayer.findViewById(R.id.iv_click_start_play).getVisibility());
        assertEquals(View.VISIBLE, player.mPlayer.findViewById(R.id.iv_click_pause_play).getVisibility());

        // pause
        press(player, R.id.iv_click_pause_play);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.mPlayer.getCurrentState());
        assertEquals(View.VISIBLE, player.mPlayer.findViewById(R.id.iv_click_start_play).getVisibility());
        assertEquals("暂停播放...  早间新闻", ((TextView) player.mPlayer.findViewById(R.id.tv_device_name)).getText().toString());

        // a tap on a programme's play button plays it
        View button = row(player.mRecyclerView, 1).findViewById(R.id.btn_click_play_state);
        button.performClick();
        idleMainUntil(() -> player.mPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 10_000);
        assertEquals("午间新闻", playing(player));
    }

    @Test
    public void previousAtTheFirstGoesToTheLastAndNextAtTheLastToTheFirst() {
        RmShAvRadioActivity player = openFirstAudioChannel(new Content[1]);
        // Before any control is pressed, the position is the first programme.
        assertEquals(0, player.mPlayer.getPlayPosition());

        // Pressing previous at position 0 wraps to 2, the last index of the three programmes.
        press(player, R.id.iv_click_last);
        assertEquals(2, player.mPlayer.getPlayPosition());
        assertEquals("晚间新闻", playing(player));

        // Pressing next at the last index wraps back to 0.
        press(player, R.id.iv_click_next);
        assertEquals(0, player.mPlayer.getPlayPosition());
        assertEquals("早间新闻", playing(player));

        // Going from 0 to 1 is an ordinary step, which shows that next does not always land on 0.
        press(player, R.id.iv_click_next);
        assertEquals(1, player.mPlayer.getPlayPosition());
        assertEquals("午间新闻", playing(player));
    }
}
