/*
 * Binds each DataModel to a row showing its text on a background of the item's colour, with
 * favourite, copy, download, share, WhatsApp and colour buttons painted in that same colour.
 * Clicks on the row or a button go, with the row's adapter position, to an OnItemSelectedListener
 * that does the work and edits the items. Binding only reads each item's name, liked state, colour
 * and save flag, so the listener must notify the adapter after changing them.
 */
package com.selnezo.allwhatsappstatus.ui.quoteList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.customviews.CircularButton;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.utils.Const;

import java.util.ArrayList;
import java.util.Random;

public class QuoteListAdapter extends RecyclerView.Adapter<QuoteListAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<DataModel> mArrayList;
    private OnItemSelectedListener onItemSelectedListener;
    private int color;
    private int rainbow[];
    private Random randomGenerator = new Random();

    /**
     * The context itself becomes the listener, so it must implement OnItemSelectedListener or this
     * cast throws ClassCastException.
     */
    QuoteListAdapter(Context context, ArrayList<DataModel> arrayList) {
        this.mContext = context;
        this.onItemSelectedListener = (OnItemSelectedListener) context;
        this.mArrayList = arrayList;
        rainbow = mContext.getResources().getIntArray(R.array.array_color);
    }

    public QuoteListAdapter(Context context, ArrayList<DataModel> arrayList, OnItemSelectedListener onItemSelectedListener) {
        this.mContext = context;
        this.mArrayList = arrayList;
        this.onItemSelectedListener = onItemSelectedListener;
        rainbow = mContext.getResources().getIntArray(R.array.array_color);
    }

    /**
     * Swaps the list reference without notifying; QuoteListActivity calls notifyDataSetChanged
     * right after.
     */
    public void setmArrayList(ArrayList<DataModel> arrayList) {
        this.mArrayList = arrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_quote_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.txt_status.setText(mArrayList.get(i).getName());

        /*like*/
        if (mArrayList.get(i).getIsLiked() == Const.liked) {
            // icon_favourit shows only when getIsLiked equals Const.liked; any other value shows
            // the unliked icon.
            myViewHolder.imgFavorite.setImageResource(R.drawable.icon_favourit);
        } else {
            myViewHolder.imgFavorite.setImageResource(R.drawable.icon_unfavourit);
        }

        /*color*/
        color = mArrayList.get(i).getColor();
        myViewHolder.txt_status.setBackgroundColor(color);
        myViewHolder.imgFavorite.setButtonColor(color);
        myViewHolder.imgCopy.setButtonColor(color);
        myViewHolder.imgDownload.setButtonColor(color);
        myViewHolder.imgShare.setButtonColor(color);
        myViewHolder.imgWhatsapp.setButtonColor(color);
        myViewHolder.imgColor.setButtonColor(color);


        // true means the quote can still be saved and shows ic_download; false shows ic_right, as
        // set after a save.
        if (mArrayList.get(i).isSave()) {
            myViewHolder.imgDownload.setImageResource(R.drawable.ic_download);
        } else {
            myViewHolder.imgDownload.setImageResource(R.drawable.ic_right);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so an empty list shows no rows.
        return mArrayList.size();
    }

    /**
     * Listeners are attached once per holder and read getAdapterPosition at click time, so a
     * recycled holder reports the row it shows now, or NO_POSITION (-1) if it is not bound to one.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_status;
        CircularButton imgFavorite, imgCopy, imgDownload, imgShare, imgWhatsapp, imgColor;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_status = itemView.findViewById(R.id.txt_status);
            imgFavorite = itemView.findViewById(R.id.img_favorite);
            imgCopy = itemView.findViewById(R.id.img_copy);
            imgDownload = itemView.findViewById(R.id.img_download);
            imgShare = itemView.findViewById(R.id.img_share);
            imgWhatsapp = itemView.findViewById(R.id.img_whatsapp);
            imgColor = itemView.findViewById(R.id.img_color);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemSelectedListener.onStatusClick(getAdapterPosition());
                }
            });

            imgFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onStatusFavorite(getAdapterPosition());
                }
            });
            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onStatusCopy(getAdapterPosition());
                }
            });
            imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the text view, not the button, because it is the view the listener
                    // renders when saving.
                    onItemSelectedListener.onStatusSave(getAdapterPosition(), txt_status);
                }
            });
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share button anchors the popup; txt_status is the content sent as an
                    // image.
                    onItemSelectedListener.onStatusShare(getAdapterPosition(), imgShare, txt_status);
                }
            });
            imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onStatusWhatapp(getAdapterPosition(), imgWhatsapp, txt_status);
                }
            });
            imgColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onChangeColor(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Every position passed is the adapter position read when the click happens.
     */
    public interface OnItemSelectedListener {
        void onStatusClick(int position);

        void onStatusSave(int position, View view);

        void onStatusFavorite(int position);

        void onStatusCopy(int position);

        void onStatusShare(int position, View currentView, View saveView);

        void onStatusWhatapp(int position, View currentView, View saveView);

        void onChangeColor(int adapterPosition);
    }
}
