package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;


class PhotoItemClickListener implements AdapterView.OnItemClickListener{
    final PhotoFragment fragment;
    PhotoItemClickListener(PhotoFragment fragment){this.fragment=fragment;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // nextPhotoNumber is the count of selected photos plus one. A tap on a chosen item clears
        // it only while nextPhotoNumber is above 1; otherwise it takes the select branch.
        if (fragment.list.get(position).choose && fragment.nextPhotoNumber > 1) {
            fragment.list.get(position).choose = false;
            fragment.nextPhotoNumber -= 1;
        } else {
            // Selection is refused once nextPhotoNumber passes 4, matching the four-photo limit in
            // the message.
            if (fragment.nextPhotoNumber <= 4) {
                fragment.list.get(position).choose = true;
                fragment.nextPhotoNumber += 1;

            } else {
                Toast.makeText(fragment.getActivity(), "最多选择4张图片！",
                        Toast.LENGTH_SHORT).show();
            }

        }
        // Runs even when the limit refused the tap.
        fragment.photoAdapter.updateChooseState(position);
        fragment.selectListener.onPhotosSelected(fragment.list);
    }
}
