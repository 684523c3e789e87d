/*
 * Feeds a RecyclerView from a list of image files. Each row inflates image_layout_rv, and Glide
 * loads the file at that position into the row's ImageView as a center-cropped bitmap, falling
 * back to the launcher background on error. A tap starts ImageDownloadActivity with the row index
 * as the "position" extra. Building the adapter also shows a toast with the file count.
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
import com.dorberen.notwhatappstatusdownloader.ImageDownloadActivity;
import com.dorberen.notwhatappstatusdownloader.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder>{
    /**
     * Stored by reference, not copied, so rows are bound and counted from whatever the list holds
     * at that moment.
     */
    ArrayList<File> whatsAppFilesImages;
    Context context;
   public ImageAdapter(ArrayList<File> whatsAppFilesImages, Context context){
       this.whatsAppFilesImages=whatsAppFilesImages;
       // The toast reports the count only once, at construction; later changes to the list are not
       // announced.
       Toast.makeText(context, whatsAppFilesImages.size()+" Image(s) founded", Toast.LENGTH_SHORT).show();
       this.context=context;

    }
    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).
                inflate(R.layout.image_layout_rv,viewGroup,false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder imageHolder, final int i) {
       // When the list is empty, the single placeholder row from getItemCount arrives here and is
       // left unbound, with no image and no click listener.
       if(!whatsAppFilesImages.isEmpty() && whatsAppFilesImages!=null){
            GlideApp.with(context).asBitmap().load(whatsAppFilesImages.get(i)).centerCrop()
                    .error(R.drawable.ic_launcher_background).into(imageHolder.img);
            imageHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ImageDownloadActivity.class);
                    // Sends the index captured when this row was bound; each rebind replaces the
                    // listener, so a recycled view sends its latest index.
                    intent.putExtra("position",i);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one blank placeholder row, and a null list reports none; for
        // example, 3 files give 3 rows and 0 files give 1.
        if(whatsAppFilesImages!=null) {
            if(whatsAppFilesImages.isEmpty())
                return 1;
            else return whatsAppFilesImages.size();
        }else return 0;
    }

    public class ImageHolder  extends RecyclerView.ViewHolder{
        public ImageView img;
        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.imageView);
        }
    }
}
