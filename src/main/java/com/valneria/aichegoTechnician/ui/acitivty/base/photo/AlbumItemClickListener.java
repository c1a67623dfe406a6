/*
 * Forwards a tap on the album list to the fragment's listener, passing the photo list of the album
 * at the tapped position in the fragment's albums list.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.view.View;
import android.widget.AdapterView;


class AlbumItemClickListener implements AdapterView.OnItemClickListener {
 final PhotoFolderFragment folderFragment;

 AlbumItemClickListener(PhotoFolderFragment folderFragment) {
  this.folderFragment = folderFragment;
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  folderFragment.albumListener.onAlbumSelected(folderFragment.albums.get(
    position).list);
 }
}
