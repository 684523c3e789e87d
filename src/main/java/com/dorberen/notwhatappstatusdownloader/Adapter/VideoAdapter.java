/*
 * Feeds a RecyclerView from a list of video files. Rows inflate video_layout_rv, and Glide loads
 * each file at its position as a center-cropped bitmap thumbnail. A tap opens VideoDownlodActivity
 * with the row index as the "position" extra. A toast with the file count appears when the adapter
 * is built.
 */
package com.dorberen.notwhatappstatusdownloader.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorberen.notwhatappstatusdownloader.GlideApp;
import com.dorberen.notwhatappstatusdownloader.R;
import com.dorberen.notwhatappstatusdownloader.VideoDownlodActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    ArrayList<File> whatsAppFilesVideos;
    Context context;
   public VideoAdapter(ArrayList<File> whatsAppFilesVideos, Context context){
       this.whatsAppFilesVideos=whatsAppFilesVideos;
       Toast.makeText(context, whatsAppFilesVideos.size()+" Video(s) founded", Toast.LENGTH_SHORT).show();
       this.context=context;
    }
    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).
                inflate(R.layout.video_layout_rv,viewGroup,false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder videoHolder, final int i) {
        // Unlike the image adapter, there is no placeholder row here, because getItemCount reports
        // exactly the list size; an empty list gives 0 rows, so binding never sees one.
        if(!whatsAppFilesVideos.isEmpty() && whatsAppFilesVideos!=null){
            GlideApp.with(context).asBitmap().load(whatsAppFilesVideos.get(i)).centerCrop()
                    .error(R.drawable.ic_launcher_background).into(videoHolder.img);
            videoHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, VideoDownlodActivity.class);
                    // Carries the index bound for this row; the listener is replaced on each
                    // rebind, so a recycled view sends its current index.
                    intent.putExtra("position",i);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list must be non-null whenever the RecyclerView asks for its
        // count.
        return whatsAppFilesVideos.size();
    }

    public class VideoHolder  extends RecyclerView.ViewHolder{
        ImageView img;
        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            // The thumbnail view is found by the videoView id inside video_layout_rv.
            img=itemView.findViewById(R.id.videoView);
        }
    }
}
