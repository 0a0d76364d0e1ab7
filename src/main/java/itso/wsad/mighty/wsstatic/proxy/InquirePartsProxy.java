/*
 * Calls a parts inquiry service over SOAP RPC and reads the reply as literal XML, returning it as
 * a DOM Element. One shared Call is reconfigured on every inquiry, so inquireParts is
 * synchronized. The endpoint comes from setEndPoint, or lazily from the default rpcrouter URL.
 * Faults in the reply are rethrown as a SOAPException with the fault code and string.
 */
package itso.wsad.mighty.wsstatic.proxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.w3c.dom.Element;

public class InquirePartsProxy {
  private Call    call       = new Call();
  private URL     url        = null;
  private String  stringURL  = "http://localhost:8080/ITSOMighty/servlet/rpcrouter";
  
  /**
   * Taken from call, but no type mappings are added to it.
   */
  private SOAPMappingRegistry smr = call.getSOAPMappingRegistry();

  public InquirePartsProxy() {
  }

  public synchronized void setEndPoint(URL url) {
    this.url = url;
  }

  public synchronized URL getEndPoint() throws MalformedURLException {
      return getURL();
  }
  /**
   * Parses the default stringURL only when no endpoint is held, and caches it in url.
   */
  private URL getURL() throws MalformedURLException {
    if (this.url == null &&
        this.stringURL != null &&
        this.stringURL.length() > 0) {
      this.url = new URL(this.stringURL);
    }
    return this.url;
  }
  public synchronized Element inquireParts(String partNumber) throws Exception {
    String targetObjectURI = "urn:InquireParts";
    String SOAPActionURI = "";
    if (getURL() == null)
        throw new SOAPException(Constants.FAULT_CODE_CLIENT,
          "A URL must be specified via InquirePartsProxy.setEndPoint(URL).");
    call.setMethodName("inquireParts");
    // Literal XML encoding on the call lets the return value be cast to an Element, while the
    // partNumber parameter below keeps SOAP encoding.
    call.setEncodingStyleURI(Constants.NS_URI_LITERAL_XML);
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
      return (Element)refValue.getValue();
    }
  }
}
