/*
 * Gson TypeToken for ArrayList<PdfDomain>, used by getBooks to parse the stored download_info
 * JSON.
 */
package com.valneria.aichegoTechnician.database;

import com.valneria.aichegoTechnician.domain.book.PdfDomain;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PdfTypeToken extends TypeToken<ArrayList<PdfDomain>> {
	final AppDataStore owner;

	PdfTypeToken(AppDataStore dataStore) {
	    owner = dataStore;
	  }
}
