/*
 * When the speaker button is tapped, logs the tap and then passes the text held for speech to the
 * adapter's speaker callback.
 */
package com.torlavel.fc.v2.event;

import android.util.Log;
import android.view.View;

import com.torlavel.fc.v2.adapter.MultipleSwipeFlingAdapter;

public class SpeakerOnClickListener implements View.OnClickListener
{
    private MultipleSwipeFlingAdapter.OnSpeakerClickListener mOnSpeakerClickListener;

    private String mTTS;

    public SpeakerOnClickListener(MultipleSwipeFlingAdapter.OnSpeakerClickListener onSpeakerClickListener, String tts)
    {
        mTTS = tts;
        mOnSpeakerClickListener = onSpeakerClickListener;
    }

    @Override
    public void onClick(View view)
    {
        Log.d(SpeakerOnClickListener.class.toString(),"da click back");
        // Without a callback the tap is only logged.
        if(mOnSpeakerClickListener != null)
        {
             mOnSpeakerClickListener.onSpeakerButtonClick(mTTS);
        }
    }
}
