/*
 * Builds a Swing dialog that gathers upload settings for one photo and returns them to its caller.
 * The settings cover the target photo set (a new one typed in, or an existing one picked from a
 * numbered list), the photo's title, description and four tags, and its content type, safety
 * level, visibility and search-hiding flags. The full constructor stores the caller's defaults and
 * the label texts from a Properties table in fields, then builds the components, which read those
 * fields, so the fields must be filled first. OK copies the choices into an UploadMetaData and the
 * result fields, clears the cancel flag and hides the dialog; Cancel sets the flag and drops the
 * metadata. The caller reads the results through the getters once the dialog is hidden.
 */
package uploadapp;

import com.aetrion.flickr.photosets.Photoset;
import com.aetrion.flickr.photosets.Photosets;
import com.aetrion.flickr.uploader.UploadMetaData;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class SelectPhotoFlickr extends javax.swing.JDialog {
    /**
     * Label, border and button texts, filled from the Properties table in the full constructor
     * before initComponents reads them; under the two-argument constructor they stay null.
     */
    String labname ;
    String Descrlab;
    String selectsettitle;
    String existset;
    String newset;
    String phototitletxt;
    String phototitlefield;
    String photodesclab;
    String photodesc;
    String photoflag;
    String contentype;
    String photovideo;
    String screencapture;
    String anim;
    String safetyfilter;
    String safe;
    String Restricted;
    String Moderate;
    String cansee;
    String onlyyou;
    String Anyone;
    String freinds;
    String family;
    String Psearch;
    String hide;
    String okbut;
    String canbut;
    
     /**
      * The full constructor replaces this default with the property value, which is empty when the
      * key is absent, so "Photo tags" appears only when the two-argument constructor builds the
      * form.
      */
     String phototaglab="Photo tags";
     /**
      * The four tag values hold the caller's defaults until OK copies the tag fields back; their
      * getters return them whether or not the dialog was cancelled.
      */
     String tagval ;
     String tag1val ;
     String tag2val ;
     String tag3val ;
     /**
      * Defaults for the new-set name and description fields; on OK they are replaced by the typed
      * text or by the chosen existing set's title and description.
      */
     String setname ;
     String setdesc ;
     /**
      * Created on the first OK and reset to null by Cancel, so getUploadMetaData returns null
      * unless the last button pressed was OK. A second OK reuses the same object, so any flag not
      * set in that pass keeps its earlier value.
      */
     UploadMetaData pdmeta=null;
     /**
      * Holds the photo sets in the same order as the combo entries: combo index i shows entry
      * number i+1 and maps to element i here. OK relies on this to turn the selection back into a
      * Photoset.
      */
     Vector<Photoset> apset=new Vector();
     /**
      * The existing set chosen on OK, or null after a new-set OK; it keeps its previous value when
      * neither set choice applies.
      */
     Photoset setselect=null;
     /**
      * Starts true, so closing the window with its close button, which runs neither button
      * handler, reads as a cancel; only OK sets it false.
      */
     boolean cancel=true;
     
    /** Creates new form setform */
     public SelectPhotoFlickr(java.awt.Frame parent, boolean modal,String deftitle,String defdes,String phototitlep, String photodescri,String tag,String tag1,String tag2,String tag3,Photosets pset,Properties  deftext) {
        // The defaults and label texts are copied into fields before initComponents runs, because
        // initComponents sets every label, border title and prefilled field from them. Moving the
        // call above these assignments would show null texts.
        super(parent, modal);
        setname=deftitle;
        setdesc=defdes;
        tagval=tag;
        tag1val=tag1;
        tag2val=tag2;
        tag3val=tag3;
        // Each text is read with an empty default, so a key missing from the table yields an empty
        // label rather than null.
        selectsettitle=  deftext.getProperty("FLICKRALBUMNAME","");
       labname = deftext.getProperty("FLICKRALBUMTITLE","");
       Descrlab =deftext.getProperty("FLICKRDES","");
       existset = deftext.getProperty("FLICKREXALBUM","");
       newset = deftext.getProperty("FLICKRNEWALBUM","");
       photoflag = deftext.getProperty("FLICKRPHOTOFLAG","");
       contentype= deftext.getProperty("FLICKRCONTENTTYPE","");
       photovideo = deftext.getProperty("FLICKRPHOTOTYPE","");
       screencapture=deftext.getProperty("FLICKRSCREEN","");
       phototaglab=deftext.getProperty("PICASSAPHOTOTAG","");
       anim=deftext.getProperty("FLICKRANIM","");
       safetyfilter=deftext.getProperty("FLICKRSECURITY","");
       safe=deftext.getProperty("FLICKRSAFE","");
       Restricted=deftext.getProperty("FLICKRRESTREIN","");
       phototitletxt=deftext.getProperty("PICASSAPHOTONAME","");
       photodesclab=deftext.getProperty("PICASSAPHOTODESC","");
       Moderate=deftext.getProperty("FLICKRMODERATE","");
       cansee=deftext.getProperty("FLICKRSEE","");
       onlyyou=deftext.getProperty("FLICKRPRIVATE","");
       Anyone=deftext.getProperty("FLICKRPUBLIC","");
       freinds=deftext.getProperty("FLICKRFREINDS","");
       family=deftext.getProperty("FLICKRFAMILY","");
       Psearch=deftext.getProperty("FLICKRSEARCH","");
       hide=deftext.getProperty("FLICKRHIDE","");
       okbut=deftext.getProperty("OK","");
       canbut=deftext.getProperty("CANCEL","");

       // The photo title field and description area are prefilled from these two, which is why
       // they are assigned before initComponents.
       phototitlefield=phototitlep;
       photodesc=photodescri;
        initComponents();
        // Sets the initial choices: photo type, safe level and public visibility. The change
        // listeners are already attached, so selecting RBpublic also runs RBpublicStateChanged,
        // which disables the friends and family boxes; the two explicit calls below give the same
        // result either way.
        RBphotovideo.setSelected(true);
        RBsafe.setSelected(true);
    
        RBpublic.setSelected(true);
        CBfreinds.setEnabled(false);
        CBfamily.setEnabled(false);
        // Neither rbnew nor rbexist is selected yet, so the new-set inputs and the combo all start
        // disabled until the user picks one. Pressing OK before that leaves the metadata title and
        // description null and no set selected.
        namesetfield.setEnabled(false);
        Descarea.setEnabled(false);
        // fill the combo with the existing photo sets
        comboname.removeAllItems();
        // removeAllItems has already dropped the four placeholder entries, so combo indexes and
        // apset indexes stay aligned. With sets titled "Trips" and "Pets", the combo shows "1 -
        // Trips" and "2 - Pets" while apset holds the two Photoset objects at indexes 0 and 1.
        Iterator it= pset.getPhotosets().iterator();
        int n=1;
        while(it.hasNext())
        {
            // The iterator is raw, so each element is cast to Photoset.
            Photoset ps=(Photoset)it.next();
            comboname.addItem(n+" - "+ps.getTitle());
            apset.add(ps);
            n++;
        }
        // The combo stays disabled until rbexist is chosen. An empty collection leaves it with no
        // items and a selected index of -1, so OK then picks no existing set.
        comboname.setEnabled(false);
    }
    

     /**
      * Creates new form setform
      */
   public SelectPhotoFlickr(java.awt.Frame parent, boolean modal) {
        // Builds the form without filling any label or default fields, so texts are null except
        // the tag label. The combo keeps its four placeholder items while apset stays empty, and
        // no radio button is preselected.
        super(parent, modal);
        initComponents();

   }

     /**
      * This method is called from within the constructor to initialize the form.
      */
     private void initComponents() {
 
         // Every component is created first; texts are then set from the label fields and the
         // panels are laid out with GroupLayout, whose numeric arguments are pixel sizes and gaps.
         // The four ButtonGroups make each radio set mutually exclusive: new or existing set,
         // content type, safety level, and private or public.
         NewoldGroup = new javax.swing.ButtonGroup();
         contenttypeBG = new javax.swing.ButtonGroup();
         safetyfilterBG = new javax.swing.ButtonGroup();
         accessRB = new javax.swing.ButtonGroup();
         jPanel1 = new javax.swing.JPanel();
         Labsetname = new javax.swing.JLabel();
         namesetfield = new javax.swing.JTextField();
         desclab = new javax.swing.JLabel();
         jScrollPane1 = new javax.swing.JScrollPane();
         Descarea = new javax.swing.JTextArea();
         combopanel = new javax.swing.JPanel();
         comboname = new javax.swing.JComboBox();
         rbnew = new javax.swing.JRadioButton();
         rbexist = new javax.swing.JRadioButton();
         jPanel3 = new javax.swing.JPanel();
         jPanel4 = new javax.swing.JPanel();
         RBphotovideo = new javax.swing.JRadioButton();
         RBscreencapture = new javax.swing.JRadioButton();
         RBanim = new javax.swing.JRadioButton();
         jPanel5 = new javax.swing.JPanel();
         RBsafe = new javax.swing.JRadioButton();
         rbmoderate = new javax.swing.JRadioButton();
         RBrestricted = new javax.swing.JRadioButton();
         jPanel6 = new javax.swing.JPanel();
         RBprivate = new javax.swing.JRadioButton();
         RBpublic = new javax.swing.JRadioButton();
         CBfreinds = new javax.swing.JCheckBox();
         CBfamily = new javax.swing.JCheckBox();
         jPanel7 = new javax.swing.JPanel();
         RBsearchhide = new javax.swing.JCheckBox();
         OKbutton = new javax.swing.JButton();
         Canbutton = new javax.swing.JButton();
         phototitlelab = new javax.swing.JLabel();
         phototitle = new javax.swing.JTextField();
         jScrollPane2 = new javax.swing.JScrollPane();
         photodescarea = new javax.swing.JTextArea();
         jScrollPane3 = new javax.swing.JScrollPane();
         jTextArea1 = new javax.swing.JTextArea();
         jLabel1 = new javax.swing.JLabel();
         tagfield = new javax.swing.JTextField();
         tag1field = new javax.swing.JTextField();
         tag2field = new javax.swing.JTextField();
         tag3field = new javax.swing.JTextField();
 
         // Closing the window disposes it without running either button handler, so cancel and
         // pdmeta keep whatever values they had.
         setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
         // The dialog title comes from the FLICKRALBUMNAME text read in the constructor.
         setTitle(selectsettitle);
         setName("setform"); // NOI18N
 
         // The new-set panel's border title reuses the same text as the rbnew button.
         jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), newset, javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
         jPanel1.setName("jPanel1"); // NOI18N
 
         Labsetname.setText(labname);
         Labsetname.setName("Labsetname"); // NOI18N
 
         // Prefilled with the caller's default set name; it stays disabled until rbnew is
         // selected.
         namesetfield.setText(setname);
         namesetfield.setName("namesetfield"); // NOI18N

 
         desclab.setText(Descrlab);
         desclab.setName("desclab"); // NOI18N
 
         jScrollPane1.setName("jScrollPane1"); // NOI18N
 
         Descarea.setColumns(20);
         Descarea.setRows(5);
         Descarea.setText(setdesc);
         Descarea.setName("Descarea"); // NOI18N
         jScrollPane1.setViewportView(Descarea);
 
         // Lays out two rows: the set name label beside its field, then the description label
         // beside its scroll pane.
         GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
         jPanel1.setLayout(jPanel1Layout);
         jPanel1Layout.setHorizontalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel1Layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addComponent(Labsetname, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
                         .addComponent(namesetfield, GroupLayout.PREFERRED_SIZE, 511, GroupLayout.PREFERRED_SIZE))
                     .addGroup(jPanel1Layout.createSequentialGroup()
                         .addComponent(desclab, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE)))
                 .addContainerGap())
         );
         jPanel1Layout.setVerticalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel1Layout.createSequentialGroup()
                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(Labsetname)
                     .addComponent(namesetfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(desclab)
                     .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         );
 
         combopanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), existset, javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
         combopanel.setName("combopanel"); // NOI18N
 
         comboname.setEditable(false);
         // Placeholder entries, which the full constructor removes before loading the real sets.
         comboname.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
         comboname.setName("comboname"); // NOI18N
 
         GroupLayout combopanelLayout = new GroupLayout(combopanel);
         combopanel.setLayout(combopanelLayout);
         combopanelLayout.setHorizontalGroup(
             combopanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(combopanelLayout.createSequentialGroup()
                 .addContainerGap()
                 .addComponent(comboname, GroupLayout.PREFERRED_SIZE, 673, GroupLayout.PREFERRED_SIZE)
                 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         );
         combopanelLayout.setVerticalGroup(
             combopanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(combopanelLayout.createSequentialGroup()
                 .addComponent(comboname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         );
 
         NewoldGroup.add(rbnew);
         rbnew.setText(newset);
         rbnew.setName("rbnew"); // NOI18N
         // A ChangeListener fires on any change to the button model, including arm, press and
         // rollover, not only on selection; the handler therefore rechecks isSelected each time.
         rbnew.addChangeListener(new javax.swing.event.ChangeListener() {
             public void stateChanged(javax.swing.event.ChangeEvent evt) {
                 rbnewStateChanged(evt);
             }
         });
 
         // rbexist's handler mirrors rbnew's, keeping the new-set inputs and the combo enabled in
         // opposition.
         NewoldGroup.add(rbexist);
         rbexist.setText(existset);
         rbexist.setName("rbexist"); // NOI18N
         rbexist.addChangeListener(new javax.swing.event.ChangeListener() {
             public void stateChanged(javax.swing.event.ChangeEvent evt) {
                 rbexistStateChanged(evt);
             }
         });
 
         // jPanel3 is the outer panel holding the content type, safety, visibility and search
         // panels plus the OK and Cancel buttons.
         jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), photoflag, javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
         jPanel3.setName("jPanel3"); // NOI18N
 
         jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), contentype));
         jPanel4.setName("jPanel4"); // NOI18N
 
         // Content type group; OK maps these three buttons, in this order, to the codes "1", "2"
         // and "3".
         contenttypeBG.add(RBphotovideo);
         RBphotovideo.setText(photovideo);
         RBphotovideo.setName("RBphotovideo"); // NOI18N
 
         contenttypeBG.add(RBscreencapture);
         RBscreencapture.setText(screencapture);
         RBscreencapture.setName("RBscreencapture"); // NOI18N
 
         contenttypeBG.add(RBanim);
         RBanim.setText(anim);
         RBanim.setName("RBanim"); // NOI18N
 

         // Places the three content type buttons on one baseline row, with a stretchable gap
         // before the last one.
         GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
         jPanel4.setLayout(jPanel4Layout);
         jPanel4Layout.setHorizontalGroup(
             jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel4Layout.createSequentialGroup()
                 .addContainerGap()
                 .addComponent(RBphotovideo, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                 .addGap(56, 56, 56)
                 .addComponent(RBscreencapture, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 142, Short.MAX_VALUE)
                 .addComponent(RBanim, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                 .addGap(21, 21, 21))
         );
         jPanel4Layout.setVerticalGroup(
             jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel4Layout.createSequentialGroup()
                 .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(RBphotovideo)
                     .addComponent(RBscreencapture)
                     .addComponent(RBanim))
                 .addContainerGap(4, Short.MAX_VALUE))
         );
         jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), safetyfilter));
         jPanel5.setName("jPanel5"); // NOI18N
 
         // Safety group; OK maps safe to "1", moderate to "2" and restricted to "3". That is not
         // the order in which the buttons are added here.
         safetyfilterBG.add(RBsafe);
         RBsafe.setText(safe);
         RBsafe.setName("RBsafe"); // NOI18N
 
         safetyfilterBG.add(rbmoderate);
         rbmoderate.setText(Moderate);
         rbmoderate.setName("rbmoderate"); // NOI18N
 
         safetyfilterBG.add(RBrestricted);
         RBrestricted.setText(Restricted);
         RBrestricted.setName("RBrestricted"); // NOI18N
 
         // Places the three safety buttons on one baseline row; only the restricted button grows
         // with the panel.
         GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
         jPanel5.setLayout(jPanel5Layout);
         jPanel5Layout.setHorizontalGroup(
             jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel5Layout.createSequentialGroup()
                 .addContainerGap()
                 .addComponent(RBsafe, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                 .addGap(18, 18, 18)
                 .addComponent(rbmoderate, GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                 .addComponent(RBrestricted, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                 .addGap(14, 14, 14))
         );
         jPanel5Layout.setVerticalGroup(
             jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                 .addComponent(RBsafe)
                 .addComponent(rbmoderate)
                 .addComponent(RBrestricted))
         );
         jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), cansee));
         jPanel6.setName("jPanel6"); // NOI18N
 
         // Visibility group; the private and public handlers keep the friends and family boxes
         // enabled only while private is selected.
         accessRB.add(RBprivate);
         RBprivate.setText(onlyyou);
         RBprivate.setName("RBprivate"); // NOI18N
         RBprivate.addChangeListener(new javax.swing.event.ChangeListener() {
             public void stateChanged(javax.swing.event.ChangeEvent evt) {
                 RBprivateStateChanged(evt);
             }
         });
 
         accessRB.add(RBpublic);
         RBpublic.setText(Anyone);
         RBpublic.setName("RBpublic"); // NOI18N
         RBpublic.addChangeListener(new javax.swing.event.ChangeListener() {
             public void stateChanged(javax.swing.event.ChangeEvent evt) {
                 RBpublicStateChanged(evt);
             }
         });
 
         // These two checkboxes belong to no group, so both can be checked at once; OK reads them
         // only when private is selected.
         CBfreinds.setText(freinds);
         CBfreinds.setName("CBfreinds"); // NOI18N
 
         CBfamily.setText(family);
         CBfamily.setName("CBfamily"); // NOI18N
 
         // Puts private above friends in the first column and public above family in the second.
         GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
         jPanel6.setLayout(jPanel6Layout);
         jPanel6Layout.setHorizontalGroup(
             jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel6Layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(RBprivate, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                     .addComponent(CBfreinds, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE))
                 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                 .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(CBfamily, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                     .addComponent(RBpublic, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE))
                 .addContainerGap())
         );
         jPanel6Layout.setVerticalGroup(
             jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel6Layout.createSequentialGroup()
                 .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(RBprivate)
                     .addComponent(RBpublic))
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                 .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(CBfreinds)
                     .addComponent(CBfamily)))
         );
         jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED), Psearch));
         jPanel7.setName("jPanel7"); // NOI18N
 
         // A standalone checkbox; OK sets the hidden flag from it on every press, checked or not.
         RBsearchhide.setText(hide);
         RBsearchhide.setName("RBsearchhide"); // NOI18N
 
         GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
         jPanel7.setLayout(jPanel7Layout);
         jPanel7Layout.setHorizontalGroup(
             jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                 .addComponent(RBsearchhide, GroupLayout.PREFERRED_SIZE, 317, GroupLayout.PREFERRED_SIZE)
                 .addContainerGap(22, Short.MAX_VALUE))
         );
         jPanel7Layout.setVerticalGroup(
             jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel7Layout.createSequentialGroup()
                 .addContainerGap()
                 .addComponent(RBsearchhide)
                 .addContainerGap(16, Short.MAX_VALUE))
         );
         // OK and Cancel sit inside jPanel3, so they are laid out with the flag panels below the
         // tags.
         OKbutton.setText(okbut);
         OKbutton.setName("OKbutton"); // NOI18N
         OKbutton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 OKbuttonActionPerformed(evt);
             }
         });
 
         Canbutton.setText(canbut);
         Canbutton.setName("Canbutton"); // NOI18N
         Canbutton.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 CanbuttonActionPerformed(evt);
             }
         });
 
         // Stacks jPanel4 (content type) and jPanel5 (safety) at full width, then jPanel6
         // (visibility) beside jPanel7 (search), then the button row.
         GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
         jPanel3.setLayout(jPanel3Layout);
         jPanel3Layout.setHorizontalGroup(
             jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel3Layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
                         .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                         .addComponent(jPanel7, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                     .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
             .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                 .addGap(87, 87, 87)
                 .addComponent(OKbutton, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 185, Short.MAX_VALUE)
                 .addComponent(Canbutton, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                 .addGap(99, 99, 99))
         );
         jPanel3Layout.setVerticalGroup(
             jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(jPanel3Layout.createSequentialGroup()
                 .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addGap(18, 18, 18)
                 .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                     .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(Canbutton)
                     .addComponent(OKbutton))
                 .addContainerGap())
         );
         // Photo title row, prefilled with the caller's title.
         phototitlelab.setText(phototitletxt);
         phototitlelab.setName("phototitlelab"); // NOI18N
 
         phototitle.setText(phototitlefield);
         phototitle.setName("phototitle"); // NOI18N
 
         jScrollPane2.setName("jScrollPane2"); // NOI18N
 
         photodescarea.setColumns(20);
         photodescarea.setRows(5);
         photodescarea.setText(photodesc);
         photodescarea.setName("photodescarea"); // NOI18N
         jScrollPane2.setViewportView(photodescarea);
 
         jScrollPane3.setBorder(null);
         jScrollPane3.setName("jScrollPane3"); // NOI18N
 
         // Styled to look like a label: label background, not editable, no border, and word wrap.
         // A long description caption therefore breaks over several lines instead of being cut
         // off.
         jTextArea1.setBackground(javax.swing.UIManager.getDefaults().getColor("Label.background"));
         jTextArea1.setColumns(20);
         jTextArea1.setEditable(false);
         jTextArea1.setLineWrap(true);
         jTextArea1.setRows(3);
         jTextArea1.setText(photodesclab);
         jTextArea1.setWrapStyleWord(true);
         jTextArea1.setBorder(null);
         jTextArea1.setName("jTextArea1"); // NOI18N
         jScrollPane3.setViewportView(jTextArea1);
 
         // Caption for the four tag fields, each prefilled with one caller value.
         jLabel1.setText(phototaglab);
         jLabel1.setName("jLabel1"); // NOI18N
 
         tagfield.setText(tagval);
         tagfield.setName("tagfield"); // NOI18N
 
         tag1field.setText(tag1val);
         tag1field.setName("tag1field"); // NOI18N
 
         tag2field.setText(tag2val);
         tag2field.setName("tag2field"); // NOI18N
 
         tag3field.setText(tag3val);
         tag3field.setName("tag3field"); // NOI18N
 
         // The content pane runs top to bottom: rbnew, the new-set panel, rbexist, the combo
         // panel, photo title, photo description, the tag row and jPanel3. Both set panels are
         // indented 24 pixels under their radio buttons.
         GroupLayout layout = new GroupLayout(getContentPane());
         getContentPane().setLayout(layout);
         layout.setHorizontalGroup(
             layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addGroup(layout.createSequentialGroup()
                         .addGap(24, 24, 24)
                         .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addComponent(rbnew)
                     .addComponent(rbexist, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                         .addGroup(layout.createSequentialGroup()
                             .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                             .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                             .addComponent(tagfield, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                             .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                             .addComponent(tag1field, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                             .addComponent(tag2field, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                             .addGap(18, 18, 18)
                             .addComponent(tag3field, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                         .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                             .addGap(24, 24, 24)
                             .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                 .addComponent(combopanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                 .addGroup(layout.createSequentialGroup()
                                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                         .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                                         .addComponent(phototitlelab))
                                     .addGap(18, 18, 18)
                                     .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                         .addComponent(phototitle, GroupLayout.DEFAULT_SIZE, 494, Short.MAX_VALUE)
                                         .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 494, Short.MAX_VALUE)))))))
                 .addContainerGap(26, Short.MAX_VALUE))
         );
         layout.setVerticalGroup(
             layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(layout.createSequentialGroup()
                 .addContainerGap()
                 .addComponent(rbnew)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addGap(12, 12, 12)
                 .addComponent(rbexist)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(combopanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addGap(13, 13, 13)
                 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(phototitlelab)
                     .addComponent(phototitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                     .addComponent(jScrollPane3)
                     .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE))
                 .addGap(18, 18, 18)
                 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(jLabel1)
                     .addComponent(tag3field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(tag2field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(tag1field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(tagfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                 .addGap(14, 14, 14)
                 .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                 .addContainerGap())
         );
 
         // Sizes the dialog to the preferred sizes given above, so it must run after all layout
         // groups are set.
         pack();
     }
     /**
      * Returns true unless the most recent button pressed was OK, and also when the window was
      * closed before any button.
      */
     public boolean getcancel()
    {
        return cancel;
    }
     /**
      * Acts only when private becomes selected. Its deselection is ignored, because RBpublic's
      * handler disables the boxes; the boxes keep their checked state while disabled.
      */
     private void RBprivateStateChanged(javax.swing.event.ChangeEvent evt) {
             if(RBprivate.isSelected())
            {
                 CBfreinds.setEnabled(true);
                 CBfamily.setEnabled(true);
            }
     }

     /**
      * Mirror of the private handler: it disables the friends and family boxes once public is
      * selected.
      */
     private void RBpublicStateChanged(javax.swing.event.ChangeEvent evt) {
             if(RBpublic.isSelected())
            {
                 CBfreinds.setEnabled(false);
                 CBfamily.setEnabled(false);
            }
     }

     private void OKbuttonActionPerformed(java.awt.event.ActionEvent evt) {
         // Clears the cancel flag first; the rest of the method fills pdmeta and the result fields
         // from the controls.
         cancel=false;
         // The existing object is reused across repeated OK presses, since Cancel is the only
         // thing that nulls it.
         if(pdmeta==null)
            pdmeta=new UploadMetaData();
         // synchronous upload
        pdmeta.setAsync(false);
       // content type and safety level
      if(RBphotovideo.isSelected())
          pdmeta.setContentType("1");
      // The three checks are independent ifs, but the shared group allows only one selected
      // button. In the full constructor path one is preselected, so exactly one code is set;
      // selecting screen capture, for example, gives "2".
      if(RBscreencapture.isSelected()) 
        pdmeta.setContentType("2");
      if(RBanim.isSelected())
          pdmeta.setContentType("3");
      // Safety codes are safe "1", moderate "2" and restricted "3"; the checks run in safe,
      // restricted, moderate order, but only one can be true.
      if(RBsafe.isSelected())
          pdmeta.setSafetyLevel("1");
      if(RBrestricted.isSelected())
          pdmeta.setSafetyLevel("3");
      if(rbmoderate.isSelected())
          pdmeta.setSafetyLevel("2");
    
    //privacy filter
      if(RBpublic.isSelected())
          { 
            // Public sets only the public flag and leaves the family and friend flags untouched.
            // On a fresh pdmeta they keep UploadMetaData's defaults; on a reused one they keep
            // what an earlier private OK set.
            pdmeta.setPublicFlag(true);
          }
       // Private sets public to false and copies the family and friend flags from the checkboxes.
       // Private with only family checked gives public false, family true and friend false.
       if(RBprivate.isSelected())
         {  
            pdmeta.setPublicFlag(false);
            if(CBfamily.isSelected())
               pdmeta.setFamilyFlag(true);
            else
                pdmeta.setFamilyFlag(false);
            if(CBfreinds.isSelected())
               pdmeta.setFriendFlag(true);
            else
                pdmeta.setFriendFlag(false);
         }
      // hide from public searches
      if(RBsearchhide.isSelected()) 
          pdmeta.setHidden(true);
      else
         pdmeta.setHidden(false);
     // new set or existing set
            if(rbnew.isSelected())
           {
              // New set: the typed name and description go into both the result fields and the
              // metadata, and any earlier existing-set choice is cleared.
              setname=namesetfield.getText();
              setdesc=Descarea.getText();
              pdmeta.setDescription(setdesc) ;
              pdmeta.setTitle(setname);
              setselect=null;
           }
           else {
               // Not a new set: title and description are cleared first and filled below only if
               // an existing set is chosen. If neither radio is selected they stay null and
               // setselect keeps its old value.
               pdmeta.setDescription(null);
              pdmeta.setTitle(null);
           }
           // getSelectedIndex is -1 when the combo is empty, which skips the lookup. Otherwise the
           // index maps straight into apset: selecting "2 - Pets" gives index 1 and
           // apset.elementAt(1).
           if(rbexist.isSelected()&&comboname.getSelectedIndex()>=0)
             {  
               int n=comboname.getSelectedIndex();
               setselect=apset.elementAt(n);
               // setname and setdesc are replaced with the existing set's values, so the name and
               // description the user saw disabled in the new-set fields are not used.
               setname=setselect.getTitle();
               setdesc=setselect.getDescription();
              pdmeta.setDescription(setdesc) ;
              pdmeta.setTitle(setname);
             }
          phototitlefield=phototitle.getText();
           // An empty title opens an error box with no parent window, but the method carries on:
           // the other fields are still read, and the dialog still hides with cancel false.
           if(phototitlefield==null ||phototitlefield.length()<=0)
               JOptionPane.showMessageDialog(null,  phototitletxt+" is missing","Missing field",JOptionPane.ERROR_MESSAGE);
          photodesc=photodescarea.getText();
         tagval=tagfield.getText();
         tag1val=tag1field.getText();
         tag2val=tag2field.getText();
         tag3val=tag3field.getText();
         // Hides rather than disposes, so the fields stay readable. When the dialog is modal, this
         // returns control to the caller blocked in setVisible(true), which then reads the
         // getters.
         this.setVisible(false);
        
     }

     private void CanbuttonActionPerformed(java.awt.event.ActionEvent evt) {
          // Drops the metadata but leaves the tag, title and description fields as they were, so
          // their getters still return the defaults or an earlier OK's values.
          cancel=true;
          pdmeta=null;
          this.setVisible(false);
     }
     /**
      * Returns null after a new-set OK, before any OK, or when no existing set was selected.
      */
     public Photoset getselectset()
     {
         return setselect;
     }
     /**
      * Returns null after Cancel, or if OK was never pressed.
      */
     public UploadMetaData getUploadMetaData()
     {
         return pdmeta;
     }
     /**
      * Each tag getter returns the value copied on the last OK, or the constructor default when OK
      * was never pressed.
      */
     public String getag()
     {
         return tagval;
     }
     public String getag1()
     {
         return tag1val;
     }
     public String getag2()
     {
         return tag2val;
     }
     public String getag3()
     {
         return tag3val;
     }
      /**
       * Returns the title text read on OK, which may be empty; before any OK it is the constructor
       * default.
       */
      public String getphotoname()
     {
         return phototitlefield;
     }
      public String getphotodesc()
     {
         return photodesc;
     }
     /**
      * Enables the new-set inputs and disables the combo while rbnew is selected, and does the
      * opposite otherwise. Because the listener also fires on rollover and press, the else branch
      * can run while neither button is selected, which enables the combo.
      */
     private void rbnewStateChanged(javax.swing.event.ChangeEvent evt) {
          if(rbnew.isSelected())
            {
                namesetfield.setEnabled(true);
                Descarea.setEnabled(true);
                comboname.setEnabled(false);
            }
            else
            {
                namesetfield.setEnabled(false);
                Descarea.setEnabled(false);
                 comboname.setEnabled(true);
            }
              
     }

     /**
      * Mirror of rbnewStateChanged. When the group switches from one button to the other, both
      * handlers run and agree on the final state.
      */
     private void rbexistStateChanged(javax.swing.event.ChangeEvent evt) {
             if(rbexist.isSelected())
            {
                namesetfield.setEnabled(false);
                Descarea.setEnabled(false);
                 comboname.setEnabled(true);
            }
            else
            {
                namesetfield.setEnabled(true);
                Descarea.setEnabled(true);
                 comboname.setEnabled(false);
            }
              
     }

     /**
      * @param args the command line arguments
      */
     public static void main(String args[]) {
         // Runs on the event dispatch thread: it builds a modal SelectSet dialog with a new frame
         // as parent, shows it, and ends the JVM when that dialog's window closes.
         java.awt.EventQueue.invokeLater(new Runnable() {
 
             public void run() {
                 SelectSet dialog = new SelectSet(new javax.swing.JFrame(), true);
                 dialog.addWindowListener(new java.awt.event.WindowAdapter() {
 
                     @Override
                     public void windowClosing(java.awt.event.WindowEvent e) {
                         System.exit(0);
                     }
                 });
                 dialog.setVisible(true);
             }
         });
     }
 
     /**
      * Component fields are created in initComponents and are null until it runs; both
      * constructors call it before any of them is touched.
      */
     private javax.swing.JCheckBox CBfamily;
     private javax.swing.JCheckBox CBfreinds;
     private javax.swing.JButton Canbutton;
     private javax.swing.JTextArea Descarea;
     private javax.swing.JLabel Labsetname;
     private javax.swing.JButton OKbutton;
     private javax.swing.JRadioButton RBanim;
     private javax.swing.JRadioButton RBphotovideo;
     private javax.swing.JRadioButton RBprivate;
     private javax.swing.JRadioButton RBpublic;
     private javax.swing.JRadioButton RBrestricted;
     private javax.swing.JRadioButton RBsafe;
     private javax.swing.JRadioButton RBscreencapture;
     private javax.swing.JCheckBox RBsearchhide;
     private javax.swing.ButtonGroup accessRB;
     /**
      * Entries are indexed in step with apset, which is how OK maps a selection back to a
      * Photoset.
      */
     private javax.swing.JComboBox comboname;
     private javax.swing.JPanel combopanel;
     private javax.swing.ButtonGroup contenttypeBG;
     private javax.swing.JLabel desclab;
     private javax.swing.JLabel jLabel1;
     private javax.swing.JPanel jPanel1;
     private javax.swing.JPanel jPanel3;
     private javax.swing.JPanel jPanel4;
     private javax.swing.JPanel jPanel5;
     private javax.swing.JPanel jPanel6;
     private javax.swing.JPanel jPanel7;
     private javax.swing.JScrollPane jScrollPane1;
     private javax.swing.JScrollPane jScrollPane2;
     private javax.swing.JScrollPane jScrollPane3;
     private javax.swing.JTextArea jTextArea1;
     private javax.swing.JTextField namesetfield;
     private javax.swing.ButtonGroup NewoldGroup;
     private javax.swing.JTextArea photodescarea;
     private javax.swing.JTextField phototitle;
     private javax.swing.JLabel phototitlelab;
     private javax.swing.JRadioButton rbexist;
     private javax.swing.JRadioButton rbmoderate;
     private javax.swing.JRadioButton rbnew;
     private javax.swing.ButtonGroup safetyfilterBG;
     private javax.swing.JTextField tag1field;
     private javax.swing.JTextField tag2field;
     private javax.swing.JTextField tag3field;
     private javax.swing.JTextField tagfield;
 
 }
