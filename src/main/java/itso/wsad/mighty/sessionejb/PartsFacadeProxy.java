/*
 * Calls a remote parts service over SOAP RPC through the rpcrouter servlet, with one request per
 * part-number lookup. A single Call object is shared by every method. The constructor registers
 * type mappings in its registry once, and each inquiry method then overwrites the method name,
 * encoding, target URI and parameters before invoking it, which is why those methods are
 * synchronized. The endpoint comes from setEndPoint, or otherwise from the default string that
 * getURL parses lazily. A SOAP fault in the reply is rethrown as a SOAPException carrying the
 * fault code and string.
 */
package itso.wsad.mighty.sessionejb;

import itso.wsad.mighty.bean.PartInventory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.LongObjectDeserializer;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;

public class PartsFacadeProxy {
  /**
   * Reused across calls, and its settings are overwritten by each inquiry, so concurrent callers
   * must go through the synchronized methods.
   */
  private Call    call         = new Call();
  private URL     url          = null;
  private String  stringURL    = "http://localhost:8080/ITSOMighty/servlet/rpcrouter";
  
  /**
   * This registry belongs to call, so mappings added here apply to every invoke made through it.
   */
  private SOAPMappingRegistry smr = call.getSOAPMappingRegistry();

  public PartsFacadeProxy() {
        // xsd:long values are read as java.lang.Long; PartInventory travels as a bean
        LongObjectDeserializer longDeserializer = new LongObjectDeserializer();
        ((XMLJavaMappingRegistry) smr).mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName("http://www.w3.org/2001/XMLSchema", "long"), null, null, longDeserializer);
        // Mapping PartInventory as a bean lets reply elements be rebuilt as PartInventory objects,
        // which the cast in inquirePartsArray relies on.
        org.apache.soap.encoding.soapenc.BeanSerializer beanSerializer = new org.apache.soap.encoding.soapenc.BeanSerializer();
        org.apache.soap.encoding.soapenc.BeanSerializer beanDeserializer = new org.apache.soap.encoding.soapenc.BeanSerializer();
        ((XMLJavaMappingRegistry) smr).mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName("http://www.partsfacade.com/schemas/PartsFacadeRemoteInterface", "itso.wsad.mighty.bean.PartInventory"), PartInventory.class, beanSerializer, beanDeserializer);
  }

  /**
   * Passing null does not clear the endpoint for good, because the next getURL rebuilds it from
   * stringURL.
   */
  public synchronized void setEndPoint(URL url) {
    this.url = url;
  }

  public synchronized URL getEndPoint() throws MalformedURLException {
      return getURL();
  }
  /**
   * Parses stringURL only while no URL is held and caches the result, so a malformed default
   * throws MalformedURLException on first use rather than at construction.
   */
  private URL getURL() throws MalformedURLException {
    if (this.url == null &&
        this.stringURL != null &&
        this.stringURL.length() > 0) {
      this.url = new URL(this.stringURL);
    }
    return this.url;
  }
  public synchronized PartInventory[] inquirePartsArray(String partNumber)
      throws Exception {
    String targetObjectURI = "urn:PartsFacade";
    String SOAPActionURI = "";
    if (getURL() == null)
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
          "A URL must be specified via PartsFacadeProxy.setEndPoint(URL).");
    call.setMethodName("inquirePartsArray");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    Parameter partNumberParam = new Parameter(
      "partNumber",
      String.class,
      partNumber,
      "http://schemas.xmlsoap.org/soap/encoding/");
    params.addElement(partNumberParam);
    call.setParams(params);
    // This second getURL call returns the url cached by the check above.
    Response resp = call.invoke(getURL(), SOAPActionURI);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter refValue = resp.getReturnValue();
      // The cast throws ClassCastException if the reply value is not a PartInventory array.
      return (PartInventory[])refValue.getValue();
    }
  }
  public synchronized Vector inquireParts(String partNumber) throws Exception {
    String targetObjectURI = "urn:PartsFacade";
    String SOAPActionURI = "";
    if (getURL() == null)
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
          "A URL must be specified via PartsFacadeProxy.setEndPoint(URL).");
    call.setMethodName("inquireParts");
    call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
    call.setTargetObjectURI(targetObjectURI);
    Vector params = new Vector();
    Parameter partNumberParam = new Parameter(
      "partNumber",
      String.class,
      partNumber,
      "http://schemas.xmlsoap.org/soap/encoding/");
    params.addElement(partNumberParam);
    call.setParams(params);
    Response resp = call.invoke(getURL(), SOAPActionURI);
    if (resp.generatedFault()) {
      Fault fault = resp.getFault();
      call.setFullTargetObjectURI(targetObjectURI);
      throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
    } else {
      Parameter refValue = resp.getReturnValue();
      return (Vector)refValue.getValue();
    }
  }
}
