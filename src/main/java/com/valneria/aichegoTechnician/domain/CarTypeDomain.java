/*
 * Serializable holder with no fields beyond its serial version id.
 */
package com.valneria.aichegoTechnician.domain;

import java.io.Serializable;

/**
 * 车型的版本，跟车型对应
 * 
 */
public class CarTypeDomain implements Serializable {
	private static final long serialVersionUID = 1L;
}
