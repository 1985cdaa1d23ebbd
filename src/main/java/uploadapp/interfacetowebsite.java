package uploadapp;

import com.aetrion.flickr.Flickr;
import com.aetrion.flickr.REST;
import com.aetrion.flickr.RequestContext;
import com.aetrion.flickr.auth.Auth;
import com.aetrion.flickr.auth.AuthInterface;
import com.aetrion.flickr.auth.Permission;
import com.aetrion.flickr.photosets.Photoset;
import com.aetrion.flickr.photosets.Photosets;
import com.aetrion.flickr.photosets.PhotosetsInterface;
import com.aetrion.flickr.uploader.UploadMetaData;
import com.aetrion.flickr.uploader.Uploader;
import com.aetrion.flickr.urls.UrlsInterface;
import com.google.gdata.client.photos.PicasawebService;
import com.google.gdata.data.OtherContent;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.photos.AlbumEntry;
import com.google.gdata.data.photos.PhotoEntry;
import com.google.gdata.util.ContentType;
import com.restfb.Connection;
import com.restfb.DefaultFacebookClient;
import com.restfb.Parameter;
import com.restfb.types.Album;
import com.restfb.types.FacebookType;
import com.restfb.types.Photo;
import com.restfb.types.User;

import foxtrot.Task;
import foxtrot.Worker;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.jdesktop.application.SingleFrameApplication;

public class interfacetowebsite {
    Logid LogonId;
    PicasawebService pservice;
    PicasawebClient Picasaphoto=null;
    boolean connexiontowebsite=false;
    Properties proptext;
    SingleFrameApplication mainapp;
    List<AlbumEntry> curalbum;
    AlbumEntry curalb; // AlbumEntry object contained in the current selection in the list
    String curalbumtitle; // current album name
    String curalbumdesc;  //  album description
    String curalbumloc;  //  album location
    int accesstype; // album access atrribut
    String curphototitle; // current photo selected
    String curphotodesc; // photo description
    String curphototag; // photo tag name
    String curphototag1; // photo tag name
    String curphototag2; // photo tag name
    String curphototag3; // photo tag name
    /**
     * Only privateacces is tested when a Picasa album is created; every other value means public.
     */
    public static int  publicacces = 1;  //public access to the album
    public static int  privateacces = 2; //private access to the album
    AlbumEntry paralbumEntry;
    String partitle;
    String pardescription;
    String partag;
    String partag1;
    String partag2;
    String partag3;
    File parfile;
    /**
     * A Task takes no arguments, so its inputs travel through the par fields. They must be set
     * just before Worker.post and left alone until it returns, because foxtrot keeps the event
     * queue running while the task executes on a worker thread.
     */
    Task  uploadphoto=new Task(){
            public Object run() throws Exception{
                          PhotoEntry RC= createPhoto(paralbumEntry, partitle, pardescription, parfile);
                          // The tag is only added once the upload returned an entry. A failed
                          // upload has already shown its own error and returned null.
                          if((RC!=null)&&(partag!=null)&&(partag.length()>0)) 
                              createTag(RC,partag);
                              // This runs whether or not a tag was added, and drops the file
                              // reference once the upload is over.
                              parfile=null;
                           return RC;
            }
  };
    Task  uploadphotoflickr=new Task(){
            public Object run() throws Exception{
                           // The Flickr task reads the same par fields, plus all four tags.
                           Boolean RC= addphotointoset(partitle, pardescription,partag,partag1,partag2,partag3,parfile);
                           parfile=null;
                           return RC;
            }
  };
    String FBtitle;
    File FBfile;
    Task  uploadphotoFB=new Task(){
            public Object run() throws Exception{
                           // FBtitle and FBfile are this task's only inputs.
                           Boolean RC= addphotointofbalbum(FBtitle, FBfile);
                           FBfile=null;
                           return RC;
            }
  };
    Flickr f ;
    RequestContext requestContext;
    String frob = "";
    REST transp;
    Uploader upld;
    PhotosetsInterface phset;
    String Token; //authentication variable
    String nsid; // user information
    String Realname; // user information
    String Username; //user information
    int Permis; //permission of this API
    Auth auth; // authentication variable
    String flkrkey; //key used for access
    String secretflickrkey; //second key used for access
    AuthInterface authInterface;
    Photoset curphotoset;// current photoset account
    Photosets listset; // list of photoset for this account
    UploadMetaData curmeta=null; // metavamiables used to upload this photo 
    //Facebook variables
    String FBacces_token;
    String FBuserid;
    String FBusername;
    String FBuserfirstname;
    String FBexpire;
    List<Album> myalbum;
    private DefaultFacebookClient facebookClient;
    Album curentfbalbum;
    String lastphotoid=null;
    
    boolean opcancel=false;
    public interfacetowebsite(String applicationname,Properties deftext) 
    {
                  pservice = new PicasawebService(applicationname);
                  Picasaphoto=new PicasawebClient(pservice);
                  proptext=deftext;
                  LogonId= new Logid(proptext.getProperty("DIRLOG",""));
    }
/**
 * Logon to Picasa web site
 */
    public boolean logonpicassa(SingleFrameApplication parent)
    {
              mainapp=parent;
              String usernameid=LogonId.getpicassausername();
              String logpassword=LogonId.getpicassapswd();
              // res starts at NO_OPTION so that, when no account was saved, the name and password
              // fields start empty.
              int res=JOptionPane.NO_OPTION;
              if((usernameid!=null)&&(usernameid.length()>0))
                { 
                     // The FLICKRLOGACCOUNT text is shared by all three sites. Its "xxx"
                     // placeholder is replaced by the saved account name.
                     String mes= proptext.getProperty("FLICKRLOGACCOUNT", "");
                     mes=mes.replace("xxx", usernameid);
                     res=JOptionPane.showConfirmDialog
                       (null, mes
                         , proptext.getProperty("PICASSAUPLOADWS", "")
                        , JOptionPane.YES_NO_OPTION);
                }
              if (res!=JOptionPane.YES_OPTION) //if answer no
                {    usernameid="";  //Dont prefil account and password
                     logpassword="";
                }
              
              // The dialog is only displayed if it has not already reported a connection when
              // built.
              NamePassword ent=new NamePassword(null,true,pservice,usernameid,logpassword,proptext );
              connexiontowebsite=ent.getresult();
              if (!connexiontowebsite)
                  {
                     parent.show(ent);
                     connexiontowebsite=ent.getresult();
                     // The credentials are written to the logon file only after a successful logon
                     // through the displayed dialog.
                     if(connexiontowebsite)
                         {
                          usernameid=ent.getUseremail();
                          logpassword=ent.getUserpsw();
                          LogonId.setpicassausername(usernameid);
                          LogonId.setpicassapswd(logpassword);
                          LogonId.writelogonid();
                         }
                  }
              return connexiontowebsite;
    }
    
    /**
     * Connecting to Facebook
 *
     */
    public boolean logonFB(SingleFrameApplication parent)
    {
              mainapp=parent;
              //get the saved Facebook logon data
              FBusername=LogonId.getfbusername();
              FBuserfirstname=LogonId.getfbuserfirstname();
              FBacces_token=LogonId.getacces_token();
              FBuserid=LogonId.getfbuserid();
              FBexpire=LogonId.getexpires();
              if((FBusername!=null)&&(FBusername.length()>0))
                 { 
                     String mes= proptext.getProperty("FLICKRLOGACCOUNT", "");
                     mes=mes.replace("xxx", FBuserfirstname+" "+FBusername);
                     int res=JOptionPane.showConfirmDialog
                         (null, mes
                         , proptext.getProperty("PICASSAUPLOADWS", "")
                         , JOptionPane.YES_NO_OPTION);
                     // A saved token is reused only when the user confirms and the album fetch
                     // succeeds. Any exception falls through to the browser logon.
                     if (res==JOptionPane.YES_OPTION) //if answer yes
                         try{ //retrieve all the albums
                             facebookClient = new DefaultFacebookClient(FBacces_token);
                             Connection<Album> albums = facebookClient.fetchConnection("me/albums", Album.class);
                             myalbum = albums.getData();
                             return true;
                         }
                         catch(Exception e){}
                    
                 }
              return logonbrserFB(); //go and see in the browser
    }
    
    
    /**
     * Connecting to Facebook through the browser
     */
  private boolean logonbrserFB()
  {
                Facebookaccess fbacc=new Facebookaccess(mainapp,proptext);
                boolean result=fbacc.logon();
                if(result){
                        myalbum=fbacc.getalbum();
                        FBacces_token=fbacc.getauthtoken();
                        FBexpire=fbacc.getexpire();
                        facebookClient = new DefaultFacebookClient(FBacces_token);
                        User user;
                        try {
                            // The user's names and id come from a separate fetch after the token
                            // is obtained. If it fails, false is returned even though the browser
                            // logon succeeded.
                            user = facebookClient.fetchObject("me", User.class);
                        }
                        catch(Exception e){
                            JOptionPane.showMessageDialog(null, e.getMessage()
                                , proptext.getProperty("FACEBOOKERROR2", "Error logging into Facebook "), JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                         FBusername=user.getLastName();
                         FBuserfirstname=user.getFirstName(); 
                         FBuserid=user.getId();
                        //write on log file
                         LogonId.setexpires(FBexpire);
                         LogonId.setacces_token(FBacces_token);
                         LogonId.setfbusername(FBusername);
                         LogonId.setfbuserid(FBuserid);
                         LogonId.setfbuserfirstname(FBuserfirstname);
                         LogonId.writelogonid();
                 }
                return result;
    }    
    /**
     * Logging into Flickr
     */
        public boolean logonFlickr(SingleFrameApplication parent,String apikey,String sharedsecret)
        {  mainapp=parent;
           flkrkey=apikey;
           secretflickrkey=sharedsecret;
           try{
               transp  = new REST();
               // connexiontowebsite is set before the client is built and cleared if that throws.
               // The saved logon data is read either way.
               connexiontowebsite=true;
               f = new Flickr(apikey, sharedsecret, transp );
               authInterface = f.getAuthInterface();
                requestContext= RequestContext.getRequestContext();
           }
           catch (Exception e) 
               { JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("FLICKRERROR5", "Error logging into Flickr "), JOptionPane.ERROR_MESSAGE);
                 connexiontowebsite=false;
               }
          //get the saved Flickr logon data
           Token=LogonId.getFtoken();
           frob=LogonId.getfrob();
           nsid=LogonId.getflickruserid();
           Realname=LogonId.getflickrrealusername();
           Username=LogonId.getFlickrusername();
           Permis=LogonId.getpermission();
          if((Username!=null)&&(Username.length()>0))
              { 
                String mes= proptext.getProperty("FLICKRLOGACCOUNT", "");
                mes=mes.replace("xxx", Username);
                int res=JOptionPane.showConfirmDialog
                       (null, mes
                         , proptext.getProperty("PICASSAUPLOADWS", "")
                        , JOptionPane.YES_NO_OPTION);
                if (res==JOptionPane.YES_OPTION) //if answer yes
                    try{
                        // The stored token is checked with Flickr before it is reused. On any
                        // failure, or if the user answers no, the browser logon runs.
                        auth = authInterface.checkToken(Token);
                        requestContext.setAuth(auth);
                        connexiontowebsite=true;
                        upld = new Uploader(apikey, sharedsecret );
                        phset  = new PhotosetsInterface(apikey, sharedsecret, transp);
                        listset=listset();
                        return connexiontowebsite;
                    }
                    catch (Exception e) { }
              }
          // The browser logon reports its result through connexiontowebsite, which is returned.
          logflickrthrubrowser();
           return connexiontowebsite;
          
        }

 /**
  * logging into Flickr using a browser
  */        
        private boolean logflickrthrubrowser() 
        {
           connexiontowebsite=true;
           try
           {
              frob = authInterface.getFrob();
              // DELETE is the widest Flickr permission and also covers the write access needed to
              // upload photos and create sets.
              Permission perms = Permission.DELETE;
              URL url = authInterface.buildAuthenticationUrl(perms, frob);
              NamePassword.defdisplayurl(url.toExternalForm());
          }
          catch (Exception e1) {JOptionPane.showMessageDialog(null, e1.getMessage()
                                , proptext.getProperty("FLICKRERROR5", "Error logging into Flickr "), JOptionPane.ERROR_MESSAGE);}
          // This modal message is the only wait. The token is requested when the user clicks OK,
          // so the frob must already be authorised in the browser by then.
          JOptionPane.showMessageDialog(null,  proptext.getProperty("FLICKRLOGMES", "Click on OK when you are logged into Flickr")
                                , proptext.getProperty("FLICKRLOGMES1", "Connexion into Flickr "), JOptionPane.INFORMATION_MESSAGE);
          try{   
              // getToken exchanges the authorised frob for a token, which is then saved together
              // with the frob for the next logon.
              auth = authInterface.getToken(frob);
              upld = new Uploader(flkrkey, secretflickrkey );
              phset  = new PhotosetsInterface(flkrkey, secretflickrkey, transp);
              Token=auth.getToken();
              nsid=auth.getUser().getId();
              Realname=auth.getUser().getRealName();
              Username=auth.getUser().getUsername();
              Permis=auth.getPermission().getType();
              
// Write
              LogonId.setFtoken(Token);
              LogonId.setflickruserid(nsid);
              LogonId.setflickrrealusername(Realname);
              LogonId.setFlickrusername(Username);
              LogonId.setpermission(Permis);
              LogonId.setfrob(frob);
              LogonId.writelogonid();
              listset=listset();
          }
           catch (Exception e) {  JOptionPane.showMessageDialog(null, e.getMessage()
                , proptext.getProperty("FLICKRERROR4", "Authorisation fails"), JOptionPane.ERROR_MESSAGE);
                connexiontowebsite=false;
                            }
          return connexiontowebsite;
        }

     
    
    /**
     * This routine move a photo into the album found with the name in
     * the default properties
     * @param file photo to be moved
     * @param websitename name of the web site
     */
    public boolean addsinglephotointoalbum(File file,String websitename )
    { 
         // This uses the values chosen in getselectalbumnamep. Picasa gets only curphototag,
         // Flickr gets all four tags and Facebook gets only the title.
         if(websitename.equals("PICASSA")) 
                return addphotointoalbumpicassa(curphototitle,curphotodesc,curphototag,file);
         else if(websitename.equals("FLICKR"))  
                return taskaddphotointoset(curphototitle,curphotodesc,curphototag,curphototag1,curphototag2,curphototag3,file);
         else if(websitename.equals("FACEBOOK")) 
                return taskuploadFB(curphototitle,file);
         else return false;
    }
  /**
   * Add a photo in parameter into an album
   * it uses the parameters used as defaults or filled in the interface
   * @param title photo title to be added
   * @param description photo description to be added
   * @param tag photo tag to be added
   * @param file photo to be added
   * @param websitename name of the web site
   * @return true if the photo has been added
   */

     public boolean addphotointoalbum(String title, String description, String tag, String tag1, String tag2, String tag3,File file,String websitename )
     { if(websitename.equals("PICASSA"))
        {
           // Picasa takes the tags as one space-separated string. For example, tag "sea", tag1
           // null and tag2 "sun" give "sea sun". When only tag1 "sun" is set, trim removes the
           // leading blank and gives "sun".
           String phototag=""; //photo tag
           if((tag!=null)&&(tag.length()>0)) phototag+=tag;
           if((tag1!=null)&&(tag1.length()>0)) phototag+=" "+tag1;
           if((tag2!=null)&&(tag2.length()>0)) phototag+=" "+tag2;
           if((tag3!=null)&&(tag3.length()>0)) phototag+=" "+tag3;
           phototag=phototag.trim(); // Suppress the blanks on right and left
           return addphotointoalbumpicassa(title, description,phototag, file); //add the photo
        }
       else if(websitename.equals("FLICKR")) return taskaddphotointoset(title, description, tag, tag1, tag2, tag3,file);
       else if(websitename.equals("FACEBOOK")) return taskuploadFB(title,file);
        else return false;
      }

  /**
   * Task to upload a photo to Facebook
   * @param name title of the photo
   * @param f file reference
   * @return true if the photo has been uploaded
   */
  public boolean taskuploadFB(String name,File f){
         FBtitle=name;
         FBfile=f;
         boolean res;
        try{
              // Worker.post blocks this call until the task ends while the GUI keeps repainting.
              // An exception thrown inside the task comes back here and becomes false.
              res=(Boolean)Worker.post(uploadphotoFB);
            }
         catch(Exception e)
               { res=false;
               }
              return res;
  }
    
    /**
     * Upload the photo into Flickr set with the attributes
     * @param title title of the photo
     * @param description description of the photo
     * @param tag  tag of the photo
     * @param fphoto file reference
     * @return true if the photo has been uploaded
     */
    public boolean addphotointoset(String title, String description, String tag, String tag1, String tag2, String tag3,File fphoto){
         Collection<String> ctag;
         String setname="";
         String setdesc="";
         // When no existing set was chosen, curmeta's title and description hold the name and
         // description of the set still to be created. They are saved here because the next lines
         // overwrite them with the photo's own.
         if(curphotoset==null)
          {setname=curmeta.getTitle();
          setdesc=curmeta.getDescription();
          }
         String photoid;
         FileInputStream inp;
         // curmeta is reused for every photo, so it must already be set by the selection dialog
         // before the first upload.
         curmeta.setTitle(title);
         curmeta.setDescription(description);
           boolean stag=false;
           // Null or empty tags are skipped. For example, tag "sea", tag1 "" and tag2 "sun" give
           // the list [sea, sun].
           ctag= new ArrayList<String>();
         if((tag!=null)&&(tag.length()>0))
           { stag=true;ctag.add(tag);}
         if((tag1!=null)&&(tag1.length()>0))
           { stag=true;ctag.add(tag1);}
         if((tag2!=null)&&(tag2.length()>0))
           { stag=true;ctag.add(tag2);}
         if((tag3!=null)&&(tag3.length()>0))
           { stag=true;ctag.add(tag3);}
       if(stag)
           { curmeta.setTags(ctag);
           }
       else curmeta.setTags(null); // not the tags of the photo before
         try{
              inp=new FileInputStream(fphoto);
              // The authentication is put on the request context again here, on the thread doing
              // the upload, because this method runs inside the Worker task and not where logon
              // set it.
              requestContext= RequestContext.getRequestContext();
              requestContext.setAuth(auth);
              
              // The whole file is read into memory before it is uploaded.
              photoid=upld.upload(inp.readAllBytes(), curmeta);
              inp.close();
         }
            catch (Exception e) { JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("FLICKRERROR3", "Error uploading to Flikr"), JOptionPane.ERROR_MESSAGE);return false;}
            finally { if(curphotoset==null) { curmeta.setTitle(setname); curmeta.setDescription(setdesc); } } // the photo's title was only lent: the set is still to make
         // The first photo uploaded is the one the new set is created with. Once curphotoset is
         // set, every following photo takes the addPhoto branch.
         if(curphotoset==null)
         {
             try{
                  // With no set name, the photo stays uploaded outside any set, curphotoset stays
                  // null and the method still returns true.
                  if((setname!=null)&&(setname.length()>0))
                   curphotoset=phset.create(setname, setdesc, photoid);
                }
              catch (Exception e) { JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("FLICKRERROR2", "Error creating photo set"), JOptionPane.ERROR_MESSAGE);return false;}
         }
        else
          {
             try{
                 phset.addPhoto(curphotoset.getId(), photoid);
                }
              catch (Exception e) { JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("FLICKRERROR1", "Error adding photo into set"), JOptionPane.ERROR_MESSAGE);return false;}
         }
         return true;
         
    }

     /**
      * Routine to add a photo into an album for Picassa web site
     * @param title title of the photo
     * @param tag tag of the photo
     * @param file file reference
     * @return true if photo added
     */
  public boolean addphotointoalbumpicassa(String title, String description, String tag,File file ){
     // The album is created lazily with the first photo and kept in curalb, so later photos go
     // into the same album without another create.
     if(curalb== null)
        if((curalbumtitle!=null)&&(curalbumtitle.length()>0))
          {  curalb=createAlbum(curalbumtitle,curalbumdesc,accesstype,curalbumloc);
             if(curalb==null) return false;
          }
        else return false; // no album exist and no album provided
 if(taskcreatePhoto(curalb,title,description,tag,file)==null) return false;
 return true;
  }

  /**
     * Upload a photo to Facebook
     * @param title title of the photo
     * @param file file reference
     * @return true is it succeeds
     */
    public boolean addphototoFB(String title,File file ){
                FileInputStream inp;
         try{
              inp=new FileInputStream(file);
           FacebookType publishPhotoResponse = facebookClient.publish("me/photos", FacebookType.class,
                inp, Parameter.with("message", title));
               lastphotoid=publishPhotoResponse.getId();
              inp.close();
         }
            catch (Exception e) { JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("FACEBOOKERROR2", "Error uploading to Face Book"), JOptionPane.ERROR_MESSAGE);return false;}
         return true;
  }
  
  /**
     * Upload the photo to Facebook album
     * @param title title of the photo
     * @param file file reference
     * @return true is it works
     */
    public boolean addphotointofbalbum(String title,File file ){
                FileInputStream inp;
         // Same lazy creation as for Picasa, but with no album title the photo goes to the user's
         // own photos instead of failing.
         if(curentfbalbum==null)
             if((curalbumtitle!=null)&&(curalbumtitle.length()>0))
               {  curentfbalbum=createAlbum(curalbumtitle,curalbumdesc);
                  if(curentfbalbum==null) return false;
               }
            else return addphototoFB(title,file); // no album exist and no album provided 
         try{
              inp=new FileInputStream(file);
              FacebookType publishPhotoResponse = facebookClient.publish(curentfbalbum.getId()+"/photos", FacebookType.class,
                  inp, Parameter.with("message", title));
              // The id is kept so that getURLFB can link to the last photo when no album is
              // selected.
              lastphotoid=publishPhotoResponse.getId();
              inp.close();
         }
            catch (Exception e) { JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("FACEBOOKERROR2", "Error uploading to Face Book"), JOptionPane.ERROR_MESSAGE);return false;}
         return true;
  }
 /**
  * Creating an album for facebook
 * @param title album title
 * @param description album description
 * @return album reference if created or null
  */
  private Album createAlbum(String title,String description)
  { Album alb;
     FacebookType publishMessageResponse;
    try{
        // The description parameter is only sent when it is not empty.
        if((description!=null)&&(description.length()>0)) 
              publishMessageResponse =facebookClient.publish("me/albums", FacebookType.class,
                
                  Parameter.with("name", title),Parameter.with("description", description) );
        else  publishMessageResponse =facebookClient.publish("me/albums", FacebookType.class,
                  Parameter.with("name", title));
        String albumid=publishMessageResponse.getId();
        // The album is fetched back by its new id because the publish response is read only for
        // its id.
        alb= facebookClient.fetchObject(albumid, Album.class);
        
    }
    catch (Exception e){ 
         // Unlike the Picasa version, no message is shown; the caller only sees null.
         return null;
         }
    return alb;
  }
 /**
  * Creating an album for picassa web site
 * @param title title of the album
 * @param description of the album
 * @return the entry created
  */
  private AlbumEntry createAlbum(String title,String description,int iaccess,String location)
  { AlbumEntry album;
      String access;
     // Any value other than privateacces gives a public album, including 0 when no dialog has set
     // accesstype.
     if (iaccess==privateacces) access="private";
     else access="public";
    try{
        album =Picasaphoto.createAlbum(title,description,access, location); 
    }
    catch (Exception e){ JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("PICASSAERROR1", "Error creating album ")+" "+title
                                     , JOptionPane.ERROR_MESSAGE);
                         return null;
                        }
    return album ;
  }  
  
   /**
    * url of the album URL for the different web sites
 * @param websitename name of the website
 * @return the URL created or null
    */
   public String getURL(String websitename ) //website name
    { 
    if(websitename.equals("PICASSA"))   return getURLpicassa();
    else if(websitename.equals("FLICKR")) return getURLflickr();
    else if(websitename.equals("FACEBOOK")) return getURLFB();
    else return null;
    }
  /**
   * get the URL to get the current photo into facebook
 * @return URL created
   */
   public String getURLFB()
    {  Photo pht;
       String sURL;
       try{
          // The link is taken from the selected album first, then the last uploaded photo, then
          // the user's profile. Any fetch error gives null.
          if(curentfbalbum!=null) sURL=curentfbalbum.getLink();
           else if (lastphotoid!=null)
              { pht=facebookClient.fetchObject(lastphotoid, Photo.class);
                 sURL=pht.getLink();
              }
           else 
               {   User user;
                   user = facebookClient.fetchObject("me", User.class);
                   sURL=user.getLink();
               }
          }
       catch (Exception e) {sURL=null;}
       return sURL;
    }
   
    /**
     * create the url list for Flickr
 * @return url Created
     */
   public String getURLflickr()
    {
       UrlsInterface urlint;
       String sURL;
       urlint=new UrlsInterface(flkrkey,secretflickrkey,transp);
       // The link lists the photos of the user whose nsid was stored at logon.
       try{sURL=urlint.getUserPhotos(nsid);}
       catch (Exception e) {sURL=null;}
        return sURL;
    }
   
/**
 * create the URL of the current album in PICASSA
 * @return url of the album
 */
   public String getURLpicassa(){
        if(curalb==null) return null; // no album yet
        return curalb.getHtmlLink().getHref();
    }
  
   
   /**
    * task tp load a photo  in a Flickr account
 * @param title title of the photo
 * @param description description of the photo
 * @param tag tag of the photo
 * @param fphoto file of the photo
 * @return true if the photo has been loaded
    */
  public boolean taskaddphotointoset(String title,String description,String tag,String tag1,String tag2,String tag3,File fphoto){
         partitle=title;
         pardescription=description;
         parfile=fphoto;
         partag=tag;
         partag1=tag1;
         partag2=tag2;
         partag3=tag3;
         boolean res;
        try{
              // As for Facebook, Worker.post waits for the Flickr task, and any exception it
              // rethrows becomes false.
              res=(Boolean)Worker.post(uploadphotoflickr);
            }
         catch(Exception e)
               { res=false;
               }
              return res;
  }
  
   /**
    * Task to load a photo in a picassa web site
 * @param albumEntry album entry 
 * @param title photo title
 * @param description photo description
 * @param tag photo tag
 * @param file file source
 * @return PhotoEntry
    */
   public PhotoEntry taskcreatePhoto(AlbumEntry albumEntry, String title,String description,String tag,File file) {
        paralbumEntry=albumEntry;
        partitle=title;
         pardescription=description;
        parfile=file;
        partag=tag;
        PhotoEntry res;
        try{
              // An exception rethrown from the task gives null, the same result as a failed
              // upload.
              res=(PhotoEntry)Worker.post(uploadphoto);
            }
         catch(Exception e)
               { res=null;
               }
        return res;
    }
    /**
    * Upload the photo
 * @param albumEntry album entry 
 * @param title photo title
 * @param description photo description
 * @param file file source
 * @return PhotoEntry create photoEntry
    */
   public PhotoEntry createPhoto(AlbumEntry albumEntry, String title,String description,File file) {
        PhotoEntry photo = new PhotoEntry();
        photo.setTitle(new PlainTextConstruct(title));
        photo.setDescription(new PlainTextConstruct(description));
        // The timestamp is the moment of upload.
        photo.setTimestamp(new Date());
        OtherContent content = new OtherContent();
        try{
            content.setBytes(Picasaphoto.getBytes(file));
            // The MIME type is always image/jpeg, whatever the file holds.
            content.setMimeType(new ContentType("image/jpeg"));
            photo.setContent(content);
            photo = Picasaphoto.insert(albumEntry, photo);
        }
        catch (Exception e){ JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("PICASSAERROR2", "Error uploading photo ")+" "+title
                                     , JOptionPane.ERROR_MESSAGE);
                         return null;
    
        }
       return photo;
    }
   
     public void createTag(PhotoEntry photoEntry, String title)
    {
        try{
            Picasaphoto.createTag(photoEntry,title); 
        }
        catch (Exception e){ JOptionPane.showMessageDialog(null, e.getMessage()
                                     , proptext.getProperty("PICASSAERROR2", "Error adding tag ")+" "+title
                                     , JOptionPane.ERROR_MESSAGE);
                         
    
        }
    }
/**
     * Choose the album into which to load this photo
 * @param deftitle title of the album
 * @param defdes desription of the album
 * @param defloc location of the album
 * @param photoname name of the photo
 * @param photodes photo description
 * @param tag photo tag
 * @param tag1 photo tag
 * @param tag2 photo tag
 * @param tag3 photo tag
 * @param webname website name
 * @return album name
 */
    public String getselectalbumnamep(String deftitle,String defdes
                                      ,String defloc,
                                        String photoname,String photodes
                                       ,String tag,String tag1,String tag2,String tag3,String webname)
   {
        if(webname.equals("PICASSA")) 
            { curalbum=listalbum();
              // If the album list cannot be fetched, the dialog is not shown and the previous
              // album title is returned.
              if(curalbum!=null)
              {   String phototag=""; //photo tag
                  if((tag!=null)&&(tag.length()>0)) phototag+=tag;
                  if((tag1!=null)&&(tag1.length()>0)) phototag+=" "+tag1;
                  if((tag2!=null)&&(tag2.length()>0)) phototag+=" "+tag2;
                  if((tag3!=null)&&(tag3.length()>0)) phototag+=" "+tag3;
                  phototag=phototag.trim(); // Suppress the blanks on right and left
                  SelectPhoto sel=new SelectPhoto(null,true,deftitle,defdes,defloc,photoname,photodes,phototag,curalbum,proptext );
                  mainapp.show(sel);
                  curalb=sel.getselectalbum();
                  curalbumtitle=sel.getalbumtitle();
                  curalbumdesc=sel.getalbumdes();
                  curalbumloc=sel.getlocation();
                  accesstype=sel.getacctype();
                  curphototitle=sel.getphotoname();
                  curphotodesc=sel.getphotodesc();
                  curphototag=sel.getphototag();
                  // opcancel is only updated when a dialog is shown; otherwise it keeps the
                  // previous answer.
                  opcancel=sel.getcancel();
              }
              return curalbumtitle;
            }
        else 
              if(webname.equals("FLICKR")) 
              {   if(listset!=null)
                 {  SelectPhotoFlickr sel=new SelectPhotoFlickr(null,true,deftitle,defdes,photoname,photodes,tag,tag1,tag2,tag3,listset,proptext );
                    mainapp.show(sel);
                    curphotoset=sel.getselectset();
                    curmeta=sel.getUploadMetaData();
                    curphototitle=sel.getphotoname();
                    curphotodesc=sel.getphotodesc();
                    opcancel=sel.getcancel();
                    curphototag=sel.getag();
                    curphototag1=sel.getag1();
                    curphototag2=sel.getag2();
                    curphototag3=sel.getag3();
                 }
                 // Without the dialog this is the title of the previous metadata, or null if none
                 // was ever chosen.
                 if(curmeta!=null) return curmeta.getTitle();
                 else return null;
              }
              else 
                  if(webname.equals("FACEBOOK")) 
                      {  
                         // The Facebook dialog is shown even when myalbum was never filled.
                         SelectfileFBalbum sel=new SelectfileFBalbum(null,true,deftitle,photoname,defdes,myalbum,proptext );
                         mainapp.show(sel);
                         curentfbalbum = sel.getselectalbum();
                         curalbumtitle=sel.getalbumtitle();
                         curalbumdesc=sel.getalbumdes();
                         curphototitle=sel.getphotoname();
                         opcancel=sel.getcancel();
                         return curalbumtitle;
                      }
                  else return null;
   }
      public boolean getopcancel()
    {
        return opcancel;
    }  
    
/** 
     * Choose the album into which to load this photo
 * @param deftitle title of the album
 * @param defdes album description
 * @param defloc album location
 * @param webname name of the website
 * @return album name selected
 */
    public String getselectalbumname(String deftitle,String defdes,String defloc,String webname)
     {
     // Only one name can match, so the three ifs act as a chain. An unknown name returns the
     // previous curalbumtitle.
     if(webname.equals("PICASSA")) 
        curalbumtitle=getselectalbumnamepicassa(deftitle,defdes,defloc);
        if(webname.equals("FLICKR")) 
              curalbumtitle=getselectflickrset(deftitle,defdes,defloc);
         if(webname.equals("FACEBOOK")) 
              curalbumtitle=getselectalbumnamFB(deftitle,defdes);
     return curalbumtitle;
   }
     /**
     * Choose the album into which to load this photo for the FB account
 * @param deftitle title of the album
 * @param defdes album description
 * @return name of the album selected
 */
    public String getselectalbumnamFB(String deftitle,String defdes)
   {
       if(myalbum!=null)
          {  SelectFBalbum sel=new SelectFBalbum(null,true,deftitle,defdes,myalbum,proptext );
             mainapp.show(sel);
             curentfbalbum = sel.getselectalbum();
             curalbumtitle=sel.getalbumtitle();
             curalbumdesc=sel.getalbumdes();
             opcancel=sel.getcancel();
         }
       return curalbumtitle;
   }
    /**
     * Choose the album into which to load this photo for the picassa account
 * @param deftitle title of the album
 * @param defdes album description
 * @param defloc location of the album
 * @return albumname selected
 */
    public String getselectalbumnamepicassa(String deftitle,String defdes,String defloc)
   {
       curalbum=listalbum();
       if(curalbum!=null)
          { SelectAlbum sel=new SelectAlbum(null,true,deftitle,defdes,defloc,curalbum,proptext );
            mainapp.show(sel);
            curalb=sel.getselectalbum();
            curalbumtitle=sel.getalbumtitle();
            curalbumdesc=sel.getalbumdes();
            curalbumloc=sel.getlocation();
            accesstype=sel.getacctype();
            opcancel=sel.getcancel();
         }
       return curalbumtitle;
   }
    /**
     * Select the set we want to work on
 * @param deftitle title of the album
 * @param defdes album description
 * @param defloc album location
     * @return setname selected
     */
      public String getselectflickrset(String deftitle,String defdes,String defloc)
   {
       if(listset!=null)
          {SelectSet sel=new SelectSet(null,true,deftitle,defdes,defloc,listset,proptext );
            mainapp.show(sel);
            curphotoset=sel.getselectset();
            curmeta=sel.getUploadMetaData();
            opcancel=sel.getcancel();
          }
       // The set title comes from the metadata the dialog returned, not from curalbumtitle.
       if(curmeta!=null)return curmeta.getTitle();
       else return null;
   }


   /** This routine summarize all album name found in the database
   */
   public List<AlbumEntry> listalbum()
   {
       List<AlbumEntry> lalbum;
         // Any failure is reported as null, which callers take as no list and skip the dialog.
         try{ lalbum=Picasaphoto.getAlbums();}
         catch (Exception e){ lalbum=null; }
     return lalbum;
   } 
   
   /**
    *  This routine summarize all set name found in the database
    * @return all photoset availble
    * @throws Exception  if error
    */
    public Photosets listset() throws Exception
   {
     // This is only usable after logon has assigned phset and nsid. Any API error is passed to the
     // caller.
     return phset.getList(nsid);
   } 
      
}
