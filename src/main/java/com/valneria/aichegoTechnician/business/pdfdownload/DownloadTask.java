/*
 * Holds one document's download job: the full PDF list, the files still to fetch, and a state flag
 * that PdfDownloadManager sets.
 */
package com.valneria.aichegoTechnician.business.pdfdownload;

import com.valneria.aichegoTechnician.domain.book.PdfDomain;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
	public int state;
	public int document_id;
	public List<PdfDomain> pdfList;
	public ArrayList<PdfDomain> pendingPdfs;
	
	public DownloadTask(int document_id, List<PdfDomain> pdfList, List<PdfDomain> pendingPdfs){
		this.document_id = document_id;
		this.pdfList = pdfList;
		// The caller must pass an ArrayList or null here, since any other List type makes this
		// cast throw.
		this.pendingPdfs = (ArrayList<PdfDomain>) pendingPdfs;
	}
	
}
