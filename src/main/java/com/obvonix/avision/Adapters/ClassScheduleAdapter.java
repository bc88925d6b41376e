/*
 * Shows class schedule entries whose titles are rendered from HTML. Tapping the title or the
 * schedule image stores the entry's downloadLink in Const.CONCEPT_PDF, a fixed display name in
 * Const.CONCEPT_PDF_NAME and "true" in Const.FROM_HOME_SCREEN_PDF, then opens PdfActivity. That
 * intent carries no extras, so these static fields are all it is handed. Tapping the download icon
 * instead saves the same link's file into the Download folder with DownloadTask and, once it is
 * saved, opens it with openDownloadedFolder, which builds a file path under external storage and
 * offers it as a PDF through a chooser, using a FileProvider content URI.
 */
package com.obvonix.avision.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Fragments.DownloadTask;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ViewHolder> {
    private List<ClassScheduleSetterGetter> classList;
    private Context context;

    private DownloadTask downloadTask;

    public ClassScheduleAdapter(Context context, List<ClassScheduleSetterGetter> classList) {
        this.context = context;
        this.classList = classList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_class_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        (holder).textView.setText(Html.fromHtml(classList.get(position).title));
        (holder).imageView.setVisibility(View.VISIBLE);

        // The title and the schedule image have identical handlers, so either tap leads to the
        // same PDF view; changing one means changing both.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These static fields are written before the launch so they already describe this
                // row when PdfActivity starts.
                Const.CONCEPT_PDF = classList.get(position).downloadLink;
                Const.CONCEPT_PDF_NAME = "Class Schedule Time table";
                Const.FROM_HOME_SCREEN_PDF = "true";
                context.startActivity(new Intent(context, PdfActivity.class));
            }
        });

        holder.schedule_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Const.CONCEPT_PDF = classList.get(position).downloadLink;
                Const.CONCEPT_PDF_NAME = "Class Schedule Time table";
                Const.FROM_HOME_SCREEN_PDF = "true";
                context.startActivity(new Intent(context, PdfActivity.class));
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file keeps the last segment of its link as its name in the Download folder.
                final String fileName = Uri.parse(classList.get(position).downloadLink).getLastPathSegment();
                downloadTask = new DownloadTask(context, fileName) {
                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        // Opened only when the whole file has been saved.
                        if (result == null) {
                            openDownloadedFolder("/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName);
                        }
                    }
                };
                downloadTask.execute(classList.get(position).downloadLink);
            }
        });
    }

    private void openDownloadedFolder(String path) {
        // The path argument is appended directly to the external storage root, so it must begin
        // with a separator, as in "/Download/a.pdf".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // getUriForFile yields a content URI for the file; the authority string must match a
        // FileProvider declared for the app, or the call throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, "androidx.multidex", file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Read permission on the content URI lets the chosen viewer open a file it could not reach
        // by path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent2 = Intent.createChooser(intent, "Open File");

        // If no installed app can show a PDF, the chooser launch throws ActivityNotFoundException,
        // which is caught and ignored.
        try {
            context.startActivity(intent2);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView, schedule_image;
        ProgressBar progressBar;
        FloatingActionButton actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.classTitle);
            imageView = (ImageView) itemView.findViewById(R.id.classDownload);
            progressBar = (ProgressBar) itemView.findViewById(R.id.classProgress);
            actionButton = (FloatingActionButton) itemView.findViewById(R.id.classOpenFile);
            schedule_image = (ImageView) itemView.findViewById(R.id.schedule_image);
        }
    }
}
