/*
 * Feeds a list of Card objects to a list-style view, handing each card's rendering to a per-type
 * DelegateAdapter. getItemViewType turns a card into card_type * 3 + card_level, and the
 * constructor maps each of those values from 0 to 11 to a delegate. getView passes the card,
 * together with the current speaker, share and like listeners, to the matching delegate. The
 * listeners are set through the setters and read at each bind.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torlavel.fc.v2.adapter.factory.DelegateAdapter;
import com.torlavel.fc.v2.db.bean.Card;

import java.util.List;

public class MultipleSwipeFlingAdapter extends BaseAdapter {

    /**
     * Held by reference, and the count, items and rows are read from it on each call, so the list
     * must not be null.
     */
    private List<Card> mCardList;
    private Context mContext;

    /**
     * Interface for click listener to processing speaker
     */
    public interface OnSpeakerClickListener {
        void onSpeakerButtonClick(String url);
    }

    public interface OnShareButtonClickListener {
        void onShareButtonClick(View view, Card data);
    }

    public interface OnLikeButtonClickListener {
        void onLikeButtonClick(Card data);
    }

    /**
     * Event instances change UI
     */
    private OnSpeakerClickListener mOnSpeakerClickListener;
    private OnShareButtonClickListener mOnShareButtonClickListener;
    private OnLikeButtonClickListener mOnLikeButtonClickListener;

    /**
     * Inflate view to generate UI
     */
    private LayoutInflater mLayoutInflater;

    // view type (card type * 3 + card level) -> delegate adapter
    private LongSparseArray<DelegateAdapter> mDelegateAdapterLongSparseArray;

    /**
     * The inflater is fetched once from the system service and handed to every delegate on each
     * bind.
     */
    public MultipleSwipeFlingAdapter(Context context, List<Card> mCardList) {
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCardList = mCardList;
        this.mContext = context;

        mDelegateAdapterLongSparseArray = new LongSparseArray<>();
        // Types 0, 3, 6, 7, 8 and 9 each get a DefaultCardViewAdapter, and every other type has
        // its own delegate class.
        mDelegateAdapterLongSparseArray.put(0, new DefaultCardViewAdapter());
        mDelegateAdapterLongSparseArray.put(1, new FirstWordTwoTypeAdapter());
        mDelegateAdapterLongSparseArray.put(2, new FirstWordThreeTypeAdapter());
        mDelegateAdapterLongSparseArray.put(3, new DefaultCardViewAdapter());
        mDelegateAdapterLongSparseArray.put(4, new FirstSentenceNewWordTwoType());
        mDelegateAdapterLongSparseArray.put(5, new FirstSentenceNewWordThreeType());
        mDelegateAdapterLongSparseArray.put(6, new DefaultCardViewAdapter());
        mDelegateAdapterLongSparseArray.put(7, new DefaultCardViewAdapter());
        mDelegateAdapterLongSparseArray.put(8, new DefaultCardViewAdapter());
        mDelegateAdapterLongSparseArray.put(9, new DefaultCardViewAdapter());
        mDelegateAdapterLongSparseArray.put(10, new FirstWordKanjiNumberTwoTypeAdapter());
        mDelegateAdapterLongSparseArray.put(11, new FirstWordKanjiNumberThreeTypeAdapter());
    }

    @Override
    public int getCount() {
        return mCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 11 each have their own delegate, so a recycled view only returns to its own.
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        Card object = (Card) this.getItem(position);
        if (object != null) {
            // For example, card_type 3 with card_level 2 gives 11, which is
            // FirstWordKanjiNumberThreeTypeAdapter, and card_type 1 with card_level 1 gives 4. The
            // result must stay within 0 to 11, the range getViewTypeCount reports.
            return object.getCard_type() * 3 + object.getCard_level();
        }
        // A null card falls back to type 0, which maps to DefaultCardViewAdapter.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The delegate key comes from the same formula as the view type, so the recycled
        // convertView was made by this delegate.
        DelegateAdapter delegateAdapter = mDelegateAdapterLongSparseArray.get(getItemViewType(position));
        if (delegateAdapter != null) {
            // Listeners are passed on every bind, and each delegate wires them to the card it
            // binds.
            return delegateAdapter.getView(position, convertView, parent, mLayoutInflater, mContext, mCardList.get(position),
                    mOnSpeakerClickListener, mOnShareButtonClickListener, mOnLikeButtonClickListener);
        } else {
            // For a type with no delegate, the recycled view is handed back as it is.
            return convertView;
        }
    }

    public OnSpeakerClickListener getOnSpeakerClickListener() {
        return mOnSpeakerClickListener;
    }

    /**
     * Takes effect on the next bind, and views already bound keep the listener they captured.
     */
    public void setOnSpeakerClickListener(OnSpeakerClickListener mOnSpeakerClickListener) {
        this.mOnSpeakerClickListener = mOnSpeakerClickListener;
    }

    public void setOnShareButtonClickListener(OnShareButtonClickListener mOnShareButtonClickListener) {
        this.mOnShareButtonClickListener = mOnShareButtonClickListener;
    }

    public void setOnLikeButtonClickListener(OnLikeButtonClickListener mOnLikeButtonClickListener) {
        this.mOnLikeButtonClickListener = mOnLikeButtonClickListener;
    }
}
