/*
 * Presets the SOAP 1.1 envelope namespace for SoapPacket's reading and writing.
 */
package cn.com.pelrara.publicinspect;

/**
 * SOAP 1.1 信封.
 */
public final class SoapEnvelope extends SoapPacket {
	public SoapEnvelope() {
		super(SOAP11);
	}
}
