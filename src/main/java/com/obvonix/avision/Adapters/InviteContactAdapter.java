/*
 * Shows a list of contacts, each with a name, a number and an invite button, and texts a fixed
 * store link to that contact when the button is pressed. Rows are read from cont, which filterList
 * can swap for a filtered list before redrawing. The arraylist field keeps a copy of the list
 * given to the constructor. A message is sent through SmsManager only after the SEND_SMS
 * permission check passes, and a toast reports either outcome.
 */
package com.obvonix.avision.Adapters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.gsm.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.Contacts;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.List;

public class InviteContactAdapter extends RecyclerView.Adapter<InviteContactAdapter.inviteViewHolder> {
    private LayoutInflater layoutInflater;
    public List<Contacts> cont;
    Contacts list;
    Context context;
    String sms;
    String phoneNum;
    private ArrayList<Contacts> arraylist;
    /**
     * The constructor copies the incoming contacts into arraylist, so later swaps of cont through
     * filterList leave that copy holding the full starting list.
     */
    public InviteContactAdapter(Context context, LayoutInflater layoutInflater, List<Contacts> cont) {
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.cont = cont;
        this.arraylist = new ArrayList<Contacts>();
        this.arraylist.addAll(cont);
    }

    @Override
    public inviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.invite_contact_view, parent, false);
        return new inviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(inviteViewHolder holder, int position) {
         // list is a shared field that every bind overwrites, so it holds the contact of whichever
         // row was bound last.
         list = cont.get(position);
        String name = list.getContact_name();
        holder.tv_contact_name.setText(name);
        holder.tv_contact_number.setText(list.getContact_number());
        holder.btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is looked up from the current cont list when the button is tapped,
                // not taken from the list field, which later binds overwrite.
                phoneNum = cont.get(position).getContact_number();
                sms = "https://play.google.com/store/apps/details?id=com.obvonix.avision&hl=en";
                if (checkPermission()) {
                    SmsManager smsManager = SmsManager.getDefault();
                    smsManager.sendTextMessage(phoneNum, null, sms, null, null);
                    Toast.makeText(context, "Sms send", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Returns true only when SEND_SMS is already granted. It never asks the user for the
     * permission, so without a grant every tap ends in the denied toast.
     */
    private boolean checkPermission(){
        int placePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS);
        return placePermission== PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int getItemCount() {
        return cont.size();
    }

    class inviteViewHolder extends RecyclerView.ViewHolder {
        Button btn_invite;
        TextView tv_contact_name;
        TextView tv_contact_number;

        public inviteViewHolder(View itemView) {
            super(itemView);
            this.btn_invite=itemView.findViewById(R.id.btn_invite);
            this.tv_contact_name=itemView.findViewById(R.id.tv_contact_name);
            this.tv_contact_number=itemView.findViewById(R.id.tv_contact_number);
        }
    }
    /**
     * Replaces the list the adapter reads from and redraws every row. getItemCount then reports
     * the filtered size, for example 3 after 40 contacts are filtered down to 3.
     */
    public void filterList(ArrayList<Contacts> filterdNames) {
        this.cont = filterdNames;
        notifyDataSetChanged();
    }
}
